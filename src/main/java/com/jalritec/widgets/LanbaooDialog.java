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
	private static LanbaooDialogListener mListener;

	/**
	 * Static like the listener. Each newDialog call sets these flags just before building, and
	 * onCreateDialog reads them later. If another newDialog runs in between, an earlier dialog
	 * reads the wrong mode.
	 */
	static boolean noTitle = false;
	static boolean IntMsg = false;

	/**
	 * The listener is only stored in the static field, and it is not added to the arguments
	 * Bundle.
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
	 * The flags decide whether "msg" is read as an int or as a String. If a flag does not match
	 * the key's actual type, the Bundle returns 0 or null.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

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
	}

}
