/*
 * Drives 3DS challenges against the ACS server through ExampleHost: startChallenge creates a
 * transaction, registers it at the ACS and calls doChallenge. The helper then answers the
 * challenge screen as a cardholder does and waits for the outcome string the
 * ChallengeStatusReceiver records. The tests cover a correct code, a wrong code with one retry,
 * the other UI types, a directory server whose CA does not match, unreadable content, cancel, an
 * Erro from the ACS, and an answer after the deadline. Each test starts the ACS and an initialized
 * SDK and stops the ACS afterwards.
 */
package com.privador.android.sdk;

import static example.ExampleHost.answer;
import static example.ExampleHost.await;
import static example.ExampleHost.awaitScreen;
import static example.ExampleHost.startChallenge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.threeds.challenge.AcsSignedContent;
import app.threeds.challenge.ChallengeResponse;
import app.threeds.challenge.ChallengeType;
import app.threeds.challenge.ProtocolMessage;
import app.threeds.challenge.UnrecognisedMessageException;
import app.threeds.sdk.ThreeDsSdk;
import com.google.gson.JsonObject;
import example.ExampleHost;
import example.ExampleHost.Challenge;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.AcsServer;

/** A transaction's challenge against the ACS stand-in, answered on the challenge screen as a cardholder does. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeFlowActivityTest {
    private AcsServer acs;
    private ThreeDsSdk sdk;

    @Before
    public void setUp() throws Exception {
        acs = ExampleHost.startAcs();
        sdk = ExampleHost.initializedSdk();
    }

    @After
    public void tearDown() {
        acs.stop();
    }

    @Test
    public void theCodeTypedCompletesTheChallengeWithTransStatusY() throws Exception {
        Challenge challenge = startChallenge(sdk, acs, ChallengeType.TEXT.getValue());
        // The ACS's side of the challenge supplies the answer it expects, so this answer is the
        // correct one.
        answer(challenge, challenge.acs.answer());
        assertEquals("completed, transStatus Y", await(challenge.outcome));
    }

    @Test
    public void aWrongCodeGivesOneMoreTryThenTransStatusN() throws Exception {
        Challenge challenge = startChallenge(sdk, acs, ChallengeType.TEXT.getValue());
        answer(challenge, "wrong");
        // Waits for the ACS's retry screen; the outcome staying null shows that the challenge is
        // still open after one wrong code.
        awaitScreen(challenge);
        assertNull(challenge.outcome.get());
        assertEquals("That was not right. You have 1 more try.", challenge.shown.subtitle.getText().toString());
        answer(challenge, "wrong again");
        assertEquals("completed, transStatus N", await(challenge.outcome));
    }

    @Test
    public void eachOtherChallengeTypeCompletesWithTheCardholdersAnswer() throws Exception {
        for (ChallengeType type : new ChallengeType[] {ChallengeType.SINGLE_SELECT, ChallengeType.MULTI_SELECT,
                ChallengeType.OOB, ChallengeType.HTML}) {
            // Each type gets a transaction and challenge screen of its own, so one type's outcome
            // cannot carry over to the next.
            Challenge challenge = startChallenge(sdk, acs, type.getValue());
            challenge.acs.approveOutOfBand();  // the cardholder's step in the bank's app, for the out-of-band challenge
            answer(challenge, challenge.acs.answer());
            assertEquals(type.name(), "completed, transStatus Y", await(challenge.outcome));
        }
    }

    @Test
    public void signedContentThatDoesNotLeadToTheTransactionsDirectoryServerStartsNoChallenge() throws Exception {
        // a built-in directory server, whose CA did not issue the ACS stand-in's certificate
        Challenge challenge = startChallenge(sdk, acs, "A000000003", ChallengeType.TEXT.getValue());
        // The refusal is recorded while doChallenge runs, so no await is needed, and with no
        // activity started the screen stays null.
        assertEquals("runtime error 302: The data could not be decrypted", challenge.outcome.get());
        assertNull(challenge.screen);
    }

    @Test
    public void contentTheSdkCannotReadIsReportedNotTakenOrThrown() throws Exception {
        try {
            // The content has no sdkEphemPubKey, and the exception message must name that field.
            AcsSignedContent.parse(RuntimeEnvironment.getApplication(), "{\"acsEphemPubKey\":{\"kty\":\"EC\"},\"acsURL\":\"https://acs.test\"}");
            fail("signed content without the SDK's ephemeral key");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("sdkEphemPubKey"));
        }
        try {
            // An empty body must raise UnrecognisedMessageException, not be taken as a message.
            ProtocolMessage.parseResponse("", "application/json", null);
            fail("an empty answer from the ACS");
        } catch (UnrecognisedMessageException expected) {
        }
        ChallengeResponse cRes = (ChallengeResponse) ProtocolMessage.parse("{\"messageType\":\"CRes\",\"challengeSelectInfo\":[{\"1\":\"Mobile\"},{}]}");
        // The second challengeSelectInfo entry is empty, and validation is expected to name that
        // field as the only error.
        assertEquals(Collections.singleton("challengeSelectInfo"), cRes.validateConditional(null).getErrors());
    }

    @Test
    public void theToolbarsCancelEndsTheChallengeAsCancelled() throws Exception {
        Challenge challenge = startChallenge(sdk, acs, ChallengeType.TEXT.getValue());
        challenge.screen.cancelButton.performClick();
        assertEquals("cancelled", await(challenge.outcome));
    }

    @Test
    public void anErroFromTheAcsEndsTheChallengeAsAProtocolError() throws Exception {
        Challenge challenge = startChallenge(sdk, acs, ChallengeType.TEXT.getValue());
        challenge.screen.transactionContext.setRetryCount(5);  // the next CReq carries a counter the ACS does not expect
        answer(challenge, challenge.acs.answer());
        // Error code 302, with details naming the counter field that the ACS found wrong.
        assertEquals("protocol error 302: sdkCounterStoA", await(challenge.outcome));
    }

    @Test
    public void anAnswerAfterTheDeadlineEndsTheChallengeAsTimedOutAndTellsTheAcs() throws Exception {
        Challenge challenge = startChallenge(sdk, acs, ChallengeType.TEXT.getValue());
        // Moving the transaction's timestamp into the past makes the next answer arrive after the
        // deadline, which the test expects to end as timed out.
        challenge.screen.transactionContext.setTimestamp(System.currentTimeMillis() - 1);
        answer(challenge, challenge.acs.answer());
        assertEquals("timed out", await(challenge.outcome));
        // The ACS must have received an Erro with code 402 carrying this transaction's sdkTransID.
        JsonObject erro = acs.errorsReceived.poll(10, TimeUnit.SECONDS);
        assertEquals("Erro", erro.get("messageType").getAsString());
        assertEquals("402", erro.get("errorCode").getAsString());
        assertEquals(challenge.acs.sdkTransID, erro.get("sdkTransID").getAsString());
    }
}
