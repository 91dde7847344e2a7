/*
 * Runs Android speech recognition inside a small dialog and hands the best recognized phrase to a
 * VoiceSearchCallback. When the view is created, the status text and microphone image are bound
 * and an animated GIF is loaded. startListening then creates a SpeechRecognizer that reports back
 * to this fragment as its RecognitionListener. Partial results are echoed into the status text
 * while the user speaks. The first final match goes to callback, after which the recognizer is
 * released and the dialog dismissed. A no-match error destroys the recognizer and starts a new one
 * so listening continues, and the back key and onDestroy also release it.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.commonInterface.VoiceSearchCallback;
import com.velrevan.utility.GifAnimationDrawable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

public class VoiceSerachDialogFragment  extends DialogFragment implements RecognitionListener{
    private ImageView micImage;
    /**
     * Null until startListening finds a recognition service; every teardown path here cancels,
     * stops and destroys it and then sets it back to null.
     */
    private SpeechRecognizer speechRecognizer = null;
    private Intent recognizerIntent ;
    private TextView statusText ;
    private String logTag = "VoiceRecognitionActivity";
    private boolean isListening = false;
    /**
     * Code from the most recent onError call, or -1 if none has arrived yet.
     */
    private int  lastErrorCode = -1;
    /**
     * Set here when the host is a VoiceSearchCallback, or by the caller. Otherwise it stays null, and
     * onResults neither reports a match nor dismisses the dialog.
     */
    public VoiceSearchCallback callback;
    /**
     * Looping microphone animation shown while listening; if the GIF can't be read it stays null,
     * and the start call in startListening lands in that method's catch-all.
     */
    private GifAnimationDrawable micAnimation;

    public static VoiceSerachDialogFragment newInstance() {
        // The arguments Bundle is created empty; the dialog is started without parameters.
        VoiceSerachDialogFragment fragment = new VoiceSerachDialogFragment();
        Bundle arg = new Bundle();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
         try{
               // Only a host that implements the interface is adopted; otherwise any callback
               // assigned before attach is kept.
               if (activity instanceof VoiceSearchCallback) {
                callback = (VoiceSearchCallback) activity;
            }
         }catch(Exception rex){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Centers the window and clears its background so only the inflated layout's own shape is
        // visible.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(window.getAttributes());
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View rootview = inflater.inflate(R.layout.voicesearch_dialogfrag, container);

        return rootview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusText = (TextView) view.findViewById(R.id.voicesearch);
        micImage = (ImageView)view.findViewById(R.id.image);
        statusText.setText("Speak Now");
        try {
            // The GIF is decoded from the raw stream of the drawable resource; either failure is
            // only printed, leaving micAnimation null.
            micAnimation = new GifAnimationDrawable(getResources().openRawResource(R.drawable.loader2));
        } catch (Resources.NotFoundException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        isListening = false;
        // Recognition starts as soon as the views are bound, since startListening puts the
        // animation into micImage and so needs it set first.
        startListening();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Handles only the ACTION_DOWN of Back: the recognizer is released, then the
                // dialog dismissed, and true consumes the key; the matching ACTION_UP and all
                // other keys return false and get the dialog's default handling.
                if((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_BACK){
                    if(speechRecognizer != null) {
                        try {
                            speechRecognizer.cancel();
                            speechRecognizer.stopListening();
                            speechRecognizer.destroy();;
                            speechRecognizer = null;
                        } catch (Exception ex){}
                    }
                    if(getDialog()!=null){
                        getDialog().dismiss();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }
    /**
     * Starts the looping animation, then builds a recognizer only when an activity is attached and
     * the device reports a recognition service; without one the animation still runs but no
     * listening starts.
     */
    private void startListening(){
        try {
            micAnimation.start();
            micAnimation.setOneShot(false);
        } catch (Resources.NotFoundException e){
            e.printStackTrace();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        micImage.setImageDrawable(this.micAnimation);
        if(getActivity() != null && SpeechRecognizer.isRecognitionAvailable(getActivity())) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());
            speechRecognizer.setRecognitionListener(this);
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Requests English, the web-search language model, at most 3 hypotheses, and partial
            // results, which is what makes onPartialResults fire while the user is speaking.
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS,3);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
            speechRecognizer.startListening(recognizerIntent);
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog's content is set, which is why
        // it happens here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        try{
              // Hides the soft keyboard from whichever view in the activity currently has focus;
              // nothing is done when no view is focused.
              if(getActivity() != null && getActivity().getCurrentFocus() != null){
                  InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                  imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
              }
        }catch(Exception rex){
            rex.printStackTrace();
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null){
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
            // Makes the window a 300 dp square: at density 2.0 the width is 600 px and the height
            // is the same.
            int width = (int)(300 * getResources().getDisplayMetrics().density);
            getDialog().getWindow().setLayout(width, width);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
        Log.e("Vikram" + getClass().getSimpleName(), "onBeginningOfSpeech");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        Log.d("Rohan","rmsdB==========="+rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        try {
            Log.d("Rohan", "onBufferReceived===========" +new String(buffer,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEndOfSpeech() {
        Log.d("Rohan","onEndOfSpeech==========="+"");
    }

    @Override
    public void onError(int errorCode) {
        Log.d("Rohan","errorCode==========="+errorCode);
        // The message chosen below only feeds the log line at the end, and unknown codes keep this
        // default text. Only ERROR_NO_MATCH changes state beyond recording lastErrorCode.
        String errorMessage = "Didn't understand, please try again.";
        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = "Network error";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = "error from server";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = "Client side error";
                break;

            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = "No speech input";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = "No match";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = "RecognitionService busy";
                break;
        }
        lastErrorCode = errorCode;
        // On no match the old recognizer is destroyed, the animation stopped and the prompt reset;
        // startListening then builds a fresh recognizer and restarts the animation, so the dialog
        // keeps listening.
        if(errorCode == SpeechRecognizer.ERROR_NO_MATCH){
            speechRecognizer.cancel();
            speechRecognizer.stopListening();
            if(speechRecognizer!=null) {
                speechRecognizer.destroy();;
                speechRecognizer=null;
            }
            try {
                micAnimation.stop();
                statusText.setText("Speak Now");
            } catch (Resources.NotFoundException e){
                e.printStackTrace();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            startListening();
        }
        Log.d("Rohan", "FAILED " + errorMessage);
    }

    @Override
    public void onResults(Bundle results) {
        // Only the first entry, the top-ranked hypothesis, is reported. With no callback set,
        // nothing is released or dismissed here.
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if(matches.size()>0){
            if(callback != null) {
                callback.onVoiceSearchResult(matches.get(0));
                speechRecognizer.cancel();
                speechRecognizer.stopListening();
                if(speechRecognizer!=null) {
                    speechRecognizer.destroy();;
                    speechRecognizer=null;
                }
                if(getDialog()!=null){
                    getDialog().dismiss();
                }
            }
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // The first partial hypothesis replaces the status text as the user speaks; the joined
        // string built below is only logged.
        ArrayList<String> partialResultsAl = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (partialResultsAl.size()>0)
        {
            statusText.setText(partialResultsAl.get(0));
        }
        // Extract the list of partial results from the Bundle.
        String resultsString = "";
        Iterator iterator = partialResultsAl.iterator();
        while (iterator.hasNext()) {
            // Concatenate all partial results into a single string.
            resultsString += (String) iterator.next() + "\n";
            Log.d("Rohan","partialResults==========="+resultsString);

        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        Log.d("Rohan","onEvent==========="+eventType);
    }

    @Override
    public void onDestroy() {
        // Releases the recognizer if a result, a Back press or a no-match restart didn't already
        // do so; any failure while releasing is ignored.
        super.onDestroy();
        try{
            if(speechRecognizer != null){
                speechRecognizer.cancel();
                speechRecognizer.stopListening();
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
        } catch (Exception ex){

        }
    }
}
