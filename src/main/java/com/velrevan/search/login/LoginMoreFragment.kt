/*
 * Shows a bottom sheet that offers Google and Facebook sign-in. onCreateView reads the
 * "issecondtime" flag, builds the Google client requesting an ID token and email, creates the
 * Firebase auth and the Facebook callback manager, then wires the buttons. Google sign-in starts
 * from the host activity with request code 9001. Facebook sign-in delegates to LoginActivity with
 * this fragment's auth and callback manager, which the getters also expose. Facebook results
 * routed to this fragment are forwarded to that callback manager.
 */
package com.velrevan.search.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.velrevan.search.R
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.databinding.LoginMoreScreenBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.util.AppLogger2

class LoginMoreFragment : BottomSheetDialogFragment() {

    lateinit var binding: LoginMoreScreenBinding
    /**
     * Chooses the analytics label for the Google attempt: "resubmitgo" when true, "submitgo"
     * otherwise.
     */
    private var isSecondTime: Boolean = false
    /**
     * Assigned in onCreateView before the listeners are set, so a click always finds it
     * initialised.
     */
    private lateinit var googleSignInClient : GoogleSignInClient
    private var firebaseAuth: FirebaseAuth? = null
    private var callbackManager: CallbackManager? = null

    /**
     * Dismisses the sheet first, then launches sign-in through the host activity rather than this
     * fragment.
     */
    private fun onGoogleButtonClicked(fragment: LoginMoreFragment, view: View) {
        fragment.dismiss()
        fragment.startGoogleSignIn()
    }

    /**
     * Does nothing when hosted outside LoginActivity, which leaves the sheet open.
     */
    private fun onFacebookButtonClicked(fragment: LoginMoreFragment, view: View) {
        if (fragment.activity is LoginActivity){
            (fragment.activity as LoginActivity).facebookLogin()
            fragment.dismiss()

        }

    }

    private fun startGoogleSignIn() {
        val activity = activity!!
        if (!activity.isFinishing) {
            val signInIntent = googleSignInClient.signInIntent
            // Started on the activity, so the activity's onActivityResult receives request 9001,
            // not this fragment's.
            activity.startActivityForResult(signInIntent, 9001)
            // Analytics errors are ignored because the sign-in intent has already been launched.
            try {
                AnalyticsTracker.getInstance().logEvent("app", "google_login")
                if (isSecondTime){
                    AnalyticsTracker.getInstance().logEvent("register", "resubmitgo")
                }else{
                    AnalyticsTracker.getInstance().logEvent("register", "submitgo")
                }
            }catch (_:Exception){

            }
        }
    }

    private fun setupClickListeners() {
        binding.googleButton.setOnClickListener {
            onGoogleButtonClicked(this, it)
        }

        binding.facebookButton.setOnClickListener {
            onFacebookButtonClicked(this, it)
        }


    }

    /**
     * Forwards results to the Facebook callback manager, or shows the network error toast when the
     * intent is null. Does nothing before onCreateView has created the manager.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger2.logMessage("LoginMorefragment:: on activity result:: $data")

        if (callbackManager != null) {
            if (data != null) {
                callbackManager!!.onActivityResult(requestCode, resultCode, data)

            } else {
                Toast.makeText(activity, getString(R.string.network_error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the rounded bottom-sheet style, which has to be set before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.RoundedCornerBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding = DataBindingUtil.inflate<LoginMoreScreenBinding>(inflater, R.layout.login_more_screen,null,false)
        this.binding = binding
        arguments?.let {
            if (it.containsKey("issecondtime"))
                isSecondTime = it.getBoolean("issecondtime")
        }

        // Google Sign-In setup
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        // The client is bound to the host activity, which the Google button later uses to start
        // the sign-in intent.
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        firebaseAuth = FirebaseAuth.getInstance()
        callbackManager = CallbackManager.Factory.create()

        setupClickListeners()



        return this.binding.root
    }

    /**
     * Lets the host reuse the same callback manager and auth instance; both are null until
     * onCreateView runs.
     */
    fun getCallbackManager(): CallbackManager? {
        return callbackManager
    }

    fun getFirebaseAuth(): FirebaseAuth? {
        return firebaseAuth
    }
}
