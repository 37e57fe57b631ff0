/*
 * Dialog that tells the user their queue turn has come, built from a QueueOkInfo. newInstance puts
 * the info into the fragment arguments, so it survives the fragment being recreated.
 * onCreateDialog reads it back and fills the queue_ok string with the room name, for example "Your
 * turn at Claw 3".
 */
package com.pridatra.catchtoy.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.pridatra.catchtoy.bean.QueueOkInfo;
import com.pridatra.lzwwji.R;

public class QueueDialogFragment extends DialogFragment {
  public static QueueDialogFragment newInstance(QueueOkInfo info) {
    QueueDialogFragment fragment = new QueueDialogFragment();
    Bundle args = new Bundle();
    args.putSerializable("info", info);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    QueueOkInfo info = (QueueOkInfo) getArguments().getSerializable("info");
    return new AlertDialog.Builder(getActivity())
        .setMessage(getString(R.string.queue_ok, info.room_name))
        .setPositiveButton(android.R.string.ok, null).create();
  }
}
