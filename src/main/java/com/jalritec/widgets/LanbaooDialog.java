package com.jalritec.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.jalritec.lanbaoo.R;

public class LanbaooDialog extends DialogFragment {
	/*
	 * The activity that creates an instance of this dialog fragment must
	 * implement this interface in order to receive event callbacks. Each method
	 * passes the DialogFragment in case the host needs to query it.
	 */
	public interface LanbaooDialogListener {
		public void onPositiveButtonClicked(DialogFragment dialog);

		public void onNegativeButtonClicked(DialogFragment dialog);
	}

	// Use this instance of the interface to deliver action events
	private LanbaooDialogListener mListener;

	/**
	 * Each newDialog call sets these flags; onCreateDialog sets them again from the dialog's own
	 * arguments before it reads them.
	 */
	static boolean noTitle = false;
	static boolean IntMsg = false;

	/**
	 * For the fragment manager, which rebuilds a shown dialog after a restore; the listener is then
	 * the host activity.
	 */
	public LanbaooDialog() {
	}

	/**
	 * The listener is kept in the dialog, and it is not added to the arguments Bundle.
	 */
	public LanbaooDialog(LanbaooDialogListener Listener) {
		mListener = Listener;
	}

	/**
	 * Title and message are both string resource ids.
	 */
	public static LanbaooDialog newDialog(int title, int msg,
			LanbaooDialogListener Listener) {
		noTitle = false;
		IntMsg = true;
		LanbaooDialog babyDialog = new LanbaooDialog(Listener);
		Bundle args = new Bundle();
		args.putInt("title", title);
		args.putInt("msg", msg);
		babyDialog.setArguments(args);
		return babyDialog;
	}

	/**
	 * The title is a resource id and the message is literal text.
	 */
	public static LanbaooDialog newDialog(int title, String msg,
			LanbaooDialogListener Listener) {
		noTitle = false;
		IntMsg = false;
		LanbaooDialog babyDialog = new LanbaooDialog(Listener);
		Bundle args = new Bundle();
		args.putInt("title", title);
		args.putString("msg", msg);
		babyDialog.setArguments(args);
		return babyDialog;
	}

	/**
	 * Shows a literal message with no title.
	 */
	public static LanbaooDialog newDialog(String msg,
			LanbaooDialogListener Listener) {
		noTitle = true;
		IntMsg = false;
		LanbaooDialog babyDialog = new LanbaooDialog(Listener);
		Bundle args = new Bundle();
		args.putString("msg", msg);
		babyDialog.setArguments(args);
		return babyDialog;
	}

	/**
	 * Shows a message given by resource id, with no title.
	 */
	public static LanbaooDialog newDialog(int msg,
			LanbaooDialogListener Listener) {
		noTitle = true;
		IntMsg = true;
		LanbaooDialog babyDialog = new LanbaooDialog(Listener);
		Bundle args = new Bundle();
		args.putInt("msg", msg);
		babyDialog.setArguments(args);
		return babyDialog;
	}

	/**
	 * The flags decide whether "msg" is read as an int or as a String.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		noTitle = !getArguments().containsKey("title");
		IntMsg = getArguments().get("msg") instanceof Integer;

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder aBuilder = new AlertDialog.Builder(getActivity());
		int argsTitle;
		if (noTitle) {
			if (IntMsg) {
				int argsMsg = getArguments().getInt("msg");
				aBuilder.setMessage(argsMsg);
			} else {
				String Msg = getArguments().getString("msg");
				aBuilder.setMessage(Msg);
			}
		} else {
			argsTitle = getArguments().getInt("title");
			aBuilder.setTitle(argsTitle);
			if (IntMsg) {
				int argsMsg = getArguments().getInt("msg");
				aBuilder.setMessage(argsMsg);
			} else {
				String Msg = getArguments().getString("msg");
				aBuilder.setMessage(Msg);
			}
		}

		aBuilder.setPositiveButton(R.string.DialogOK,
				new DialogInterface.OnClickListener() {
					// Throws a NullPointerException if the listener given was null.
					public void onClick(DialogInterface dialog, int id) {
						// Send the positive button event back to the host
						// activity
						mListener.onPositiveButtonClicked(LanbaooDialog.this);
					}
				}).setNegativeButton(R.string.DialogCancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Send the negative button event back to the host
						// activity
						mListener.onNegativeButtonClicked(LanbaooDialog.this);
					}
				});
		// Create the AlertDialog object and return it
		return aBuilder.create();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (mListener == null && activity instanceof LanbaooDialogListener)
			mListener = (LanbaooDialogListener) activity;
	}

}
