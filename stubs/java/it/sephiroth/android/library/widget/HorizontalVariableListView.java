// Stand-in for it.sephiroth.android.library.widget.HorizontalVariableListView: the same horizontal list as HListView.
package it.sephiroth.android.library.widget;

import android.content.Context;

public class HorizontalVariableListView extends HListView {

    public HorizontalVariableListView(Context context) {
        super(context);
    }
}
