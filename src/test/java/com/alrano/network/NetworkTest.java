/*
 * Drives Network against the local web service that AppTest starts and records each listener
 * callback as a string, in the order it arrives. One request for a known result and one for a
 * missing member must give exactly one success and then one failure, with no exception call.
 */
package com.alrano.network;

import static org.junit.Assert.assertEquals;

import com.landeren.androids.AppTest;
import com.landeren.androids.utils.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Network, the public call a caller makes: it answers through UserInformationCall by the reply's code. */
public class NetworkTest extends AppTest {

    @Test
    public void anOkReplyReachesOnSuccess1AndAnErrorReplyOnFailure() {
        // Filled from callbacks that run while waitFor spins the main looper, so the test reads it
        // on the same thread.
        List<String> calls = new ArrayList<>();
        Network network = new Network(RuntimeEnvironment.getApplication(), new UserInformationCall() {
            @Override
            public void onSuccess1(JSONObject response, String type) {
                calls.add("success " + type);
            }

            @Override
            public void onFailure(JSONObject response, String type) {
                // The server's message is kept so the assertion can tell this failure from other
                // failures.
                calls.add("failure " + type + " " + response.optString("msg"));
            }

            @Override
            public void onException(String type) {
                calls.add("exception " + type);
            }
        });
        network.LoadNetwork(Constant.GET_CARLIST_BYMEMBERID);
        // Waiting for the first reply before the second request keeps the two entries in a fixed
        // order.
        waitFor(() -> calls.size() == 1);
        network.LoadNetwork(Constant.GET_MEMBERINFO_BY_ID); // member 259435 is not on the server
        waitFor(() -> calls.size() == 2);
        // Comparing the whole list also proves there was no extra call, such as onException, for
        // either request.
        assertEquals(List.of("success " + Constant.GET_CARLIST_BYMEMBERID,
                "failure " + Constant.GET_MEMBERINFO_BY_ID + " 会员不存在"), calls);
    }
}
