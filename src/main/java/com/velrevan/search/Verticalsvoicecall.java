/*
 * Helpers for a WebView screen: starting speech recognition and the contact picker, writing a
 * value into a page input, and reading a picked contact. Results come back to the host activity's
 * onActivityResult under request code 1 for speech and 2 for contacts. The no-argument constructor
 * leaves activity null, so both launches need the other constructor.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.webkit.WebView;

import com.velrevan.search.local.LocalList;

import java.util.HashMap;

public class Verticalsvoicecall {
	private Activity activity;
	private int speechRequestCode = 1;
	private int contactRequestCode = 2;
	private HashMap<String,String> contactMap = new HashMap<String,String>();

	public Verticalsvoicecall(Activity activity) {
		this.activity = activity;
	}

	public Verticalsvoicecall() {
		contactMap = new HashMap<String, String>();
	}

	public final void startSpeechRecognition() {		
		try {
			// Intent to open speech recognition dailog
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			activity.startActivityForResult(intent, speechRequestCode);		
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public static void setInputValue(WebView wv, String inputValue,String inputId) {		
		LocalList.logMessage("inputid "+inputValue + inputId);
		// escape the value so it stays inside the JavaScript string literal
		String safeValue = inputValue == null ? null
				: inputValue.replace("\\", "\\\\").replace("'", "\\'");
		// After setting the value, the script focuses the element and fires a jQuery keyup on it,
		// so the page reacts as if the text were typed.
		wv.loadUrl("javascript:document.getElementById('" + inputId
				+ "').value = '" + safeValue + "';document.getElementById('"
				+ inputId + "').focus();$('#" + inputId + "').keyup();");		
	}	
	//open the contacts list of users
	public final void pickContact() {
	    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
	    contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE); 	        
        activity.startActivityForResult(contactPickerIntent, contactRequestCode);
	}
    public final HashMap<String,String> readContacts(Cursor cursor) {             	    	     
    	 if (cursor.getCount() > 0) {
  			// Each row overwrites the same two keys, so the map holds only the last row's name and
  			// number.
  			while (cursor.moveToNext()) {			
  				String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
  				String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  				
  				contactMap.put("contactname",name);
  				// +91 is removed wherever it appears, or else one leading 0 is dropped; spaces are
  				// removed afterwards, so +91 98765 43210 becomes 9876543210.
  				if(phone.contains("+91")){
  					phone =	phone.replace("+91", "");	
  				}
  				else if(phone.startsWith("0")){
  					phone = phone.substring(1);
  				}
  				phone = phone.trim().replace(" ", "");
  				contactMap.put("contactlist",phone);  //mobile number
  			}  			 			
    	 }
	     return contactMap;
	}    
}
