/*
 * An activity that closes itself straight away in onCreate, so it never shows any content.
 */
package com.jalritec.tasks;

import android.app.Activity;
import android.os.Bundle;

public class Finish extends Activity {
     public void onCreate(Bundle savedInstanceState){
    	 super.onCreate(savedInstanceState);
    	 this.finish();
     }
}
