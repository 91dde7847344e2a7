package com.velrevan.search.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrevan.search.VectorApp;
import com.velrevan.search.chat.receiver.JdConnectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The running time that a call's screens show, as the call managers start and end it. */
@RunWith(RobolectricTestRunner.class)
public class CallTimerRulesTest {

    @Test
    public void aConnectedCallShowsItsTimeEachSecondFromZeroAndNothingOnceItEnds() {
        List<String> shown = new ArrayList<>();
        // a call screen, as it listens for the time
        VectorApp.getInstance().chatItems.add(new CallEventListener() {
            @Override
            public void onCallEnded() {
            }

            @Override
            public void setStatusText(String s) {
                shown.add(s);
            }
        });
        CallTimer timer = CallTimer.getInstance();
        timer.setCallModel(new CallManagerModel());
        // connected (CallManager2)
        timer.reset();
        timer.setTicking(true);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00:01", shown.get(shown.size() - 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3724));
        assertEquals("01:02:05", shown.get(shown.size() - 1));
        assertEquals(3725, shown.size());

        // ended (CallManager)
        timer.setTicking(false);
        timer.setCallModel(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3725, shown.size());
    }

    @Test
    public void anotherAppTakingCallFocusWhileAnIncomingCallStillRingsLeavesTheCallServiceUp() {
        // a ringing incoming call, as IncomingCall records it: its type is set, its status not yet
        CallManagerModel ringing = new CallManagerModel();
        ringing.setCallType(CallManagerModel.CALL_TYPE_INCOMING);
        CallTimer.getInstance().setCallModel(ringing);
        try {
            JdConnectionService service = Robolectric.setupService(JdConnectionService.class);
            // telecom tells the service that another app took call focus
            service.onConnectionServiceFocusLost();
        } finally {
            CallTimer.getInstance().setCallModel(null);
        }
    }
}
