/*
 * Lets the buyer of an order write a message to its seller. Extras, as the order screen sends
 * them: "supFirmId" (the seller's firm) and "flag" ("DATA"). Send posts the message with both
 * and closes the screen once the server accepts it.
 */
package com.velrevan.search.jdmart.orderdetails;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.util.NetworkUtils;

import java.util.LinkedHashMap;

import android.net.Uri;

import org.json.JSONObject;

public class WriteMessageActivity extends AppCompatActivity implements ResponseListener {

    private static final String SEND_MESSAGE_TAG = "SEND_MESSAGE";

    private String supFirmId = "";
    private String flag = "";
    private EditText messageInput;
    private TextView sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_message_activity);
        if (getIntent().getStringExtra("supFirmId") != null) {
            supFirmId = getIntent().getStringExtra("supFirmId");
        }
        if (getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");
        }
        messageInput = findViewById(R.id.et_message);
        sendButton = findViewById(R.id.tv_send);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        sendButton.setOnClickListener(this::onSendClicked);
    }

    private void onSendClicked(View view) {
        String message = messageInput.getText().toString().trim();
        if (message.isEmpty()) {
            HomepageUtils.showMessage(this, getString(R.string.enter_message));
            return;
        }
        if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            HomepageUtils.showMessage(this, getString(R.string.msg_error_noconnection));
            return;
        }
        sendButton.setEnabled(false);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("supFirmId", Uri.encode(supFirmId));
        params.put("flag", flag);
        params.put("msg", Uri.encode(message));
        JdMartApiManager.getInstance().sendGetRequestWithParams(LocalList.apiPathWrite + "jdmart_message.php?", params, this, SEND_MESSAGE_TAG);
    }

    @Override
    public void onResponseSuccess(JSONObject responseBody, String requestCode, LinkedHashMap<String, String> postParams) {
        sendButton.setEnabled(true);
        if (responseBody != null && responseBody.optInt("err_code", 1) == 0) {
            HomepageUtils.showMessage(this, responseBody.optString("msg", getString(R.string.message_sent)));
            finish();
        } else {
            HomepageUtils.showMessage(this, responseBody != null ? responseBody.optString("msg", getString(R.string.something_went_wrong)) : getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onResponseFailure(String data) {
        sendButton.setEnabled(true);
        HomepageUtils.showMessage(this, getString(R.string.something_went_wrong));
    }
}
