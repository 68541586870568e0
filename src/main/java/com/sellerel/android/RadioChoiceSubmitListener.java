/*
 * Submits the choice picked in a radio group of a notification dialog. It finds the first checked
 * child, stores the matching value on the activity, and queues a confirmation request in the
 * shared responseText. It then starts the HTTP request screen with code 1 and cancels the dialog.
 * With nothing checked, focus returns to the group and the dialog stays open.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sellerel.android.utils.XmlRequestBuilder;

final class RadioChoiceSubmitListener implements View.OnClickListener {

  final RadioGroup                   choicesList;
  final String                       cardSequenceID;
  final Dialog                       dia;
  final String                       selectedChoice;
  final String[]                     valueChoice;
  final String[]                     textChoice;
  final ActivityPrescriptionRefillSuccess activity;

  RadioChoiceSubmitListener(ActivityPrescriptionRefillSuccess activitya, RadioGroup choicesLista, String cardSequenceIDa,
      String[] textChoicea, String[] valueChoicea, String selectedChoicea, Dialog diaa) {
    this.activity = activitya;
    this.choicesList = choicesLista;
    this.cardSequenceID = cardSequenceIDa;
    this.textChoice = textChoicea;
    this.valueChoice = valueChoicea;
    this.selectedChoice = selectedChoicea;
    this.dia = diaa;
  }

  @Override
  public final void onClick(View v) {

    int i = 0;
    int count = choicesList.getChildCount();
    RadioButton rb;
    boolean rbChecked = false;
    for (i = 0; i < count; i++) {
      // Every child is cast to RadioButton, so the group must hold only radio buttons, in the same
      // order as textChoice and valueChoice.
      rb = (RadioButton) choicesList.getChildAt(i);
      if (rb.isChecked()) {
        rbChecked = true;
        break;
      }
    }

    if (rbChecked) {
      // i is still the index where the loop broke. For example, id "12" with text "Yes" gives
      // "12#Yes;".
      String responseStr = cardSequenceID + "#" + textChoice[i] + ";";
      activity.selectedOption = valueChoice[i];
      // selectedChoice is the first element of the request array and the built response string is
      // the second.
      XmlRequestBuilder.responseText = XmlRequestBuilder.confirmNotificationResponse(new String[] {
          selectedChoice, responseStr
      });
      Intent intent = new Intent(activity.context, ActivityHTTPRequest.class);
      activity.startActivityForResult(intent, 1);
      dia.cancel();
    }
    else {
      choicesList.requestFocus();
    }
  }
}
