package com.velrevan.search.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class CricketMatchTest {

    /** The score payload of a cricket notification, in the server's short keys. */
    private static final String PAYLOAD = "{\"id\":1029,\"team1\":\"IND\",\"team2\":\"AUS\",\"status\":\"India need 42 runs\","
            + "\"score\":[{\"team\":\"IND\",\"scr\":[{\"id\":\"1\",\"score\":\"246\",\"wkts\":\"4\",\"overs\":\"41.2\"}]}],"
            + "\"batsman\":[{\"name\":\"Rahul\",\"r\":\"88\",\"b\":\"97\",\"strike\":\"1\"}],"
            + "\"prev_overs\":\"1 4 0 | 6 1\",\"over_clr\":\"#FF0000\"}";

    @Test
    public void theScorePayloadFillsTeamInningsAndBatsmanFromTheShortKeys() {
        CricketMatch match = new Gson().fromJson(PAYLOAD, CricketMatch.class);

        assertEquals("India need 42 runs", match.getStatus());
        assertEquals("IND", match.getTeamScores().get(0).getTeam());
        InningsScore innings = match.getTeamScores().get(0).getScores().get(0);
        assertEquals("246", innings.getScore());
        assertEquals("4", innings.getWickets());
        assertEquals("41.2", innings.getOvers());
        assertEquals("Rahul", match.getBatsmen().get(0).getName());
        assertEquals("88", match.getBatsmen().get(0).getRuns());
        assertEquals("97", match.getBatsmen().get(0).getBalls());
        assertEquals("1 4 0 | 6 1", match.getPrevOvers());
        assertNull(match.getBowlers());
    }
}
