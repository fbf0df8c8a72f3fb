/*
 * Checks that the 3-D Secure messages tested here read from a Gson-parsed map, expose typed fields
 * and survive a round trip through toJson and fromMap. Every input goes through json(), so values
 * arrive as Gson gives them for an untyped map: strings, nested maps, lists, and numbers as
 * Double. ErrorMessage must refuse a map that is not an error, or one with an overlong field, with
 * a ValidationException.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import c.g.a.exception.ValidationException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.Map;
import org.junit.Test;

/** 3-D Secure messages read from JSON the way the host flow reads them (Gson maps), and written back. */
public class MessageModelTest {
    /**
     * Parses into Map<String, Object> through a TypeToken because fromMap takes a map, not text; a
     * nested JSON object becomes a nested map and a number becomes a Double.
     */
    private static Map<String, Object> json(String text) {
        return new Gson().fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
    }

    @Test
    public void readsAndWritesAnARes() {
        ThreeDsMessage aRes = ThreeDsMessage.fromMap(json("{\"messageType\":\"ARes\",\"messageVersion\":\"2.1.0\","
                + "\"threeDSServerTransID\":\"srv-1\",\"acsTransID\":\"acs-1\",\"sdkTransID\":\"sdk-1\",\"transStatus\":\"C\","
                + "\"acsURL\":\"https://acs.test/challenge\",\"acsReferenceNumber\":\"ref\",\"acsSignedContent\":\"a.b.c\","
                + "\"acsRenderingType\":{\"acsInterface\":\"01\",\"acsUiTemplate\":\"01\"}}"));

        // The one-letter status and the version string map onto shared constants, hence assertSame
        // rather than equality.
        assertSame(Indicator.CODE_C, aRes.getTransStatus());
        assertSame(MessageVersion.DEFAULT, aRes.getMessageVersion());
        assertEquals("acs-1", aRes.getAcsTransId().getValue());
        assertEquals("https://acs.test/challenge", aRes.getAcsUrl().getValue().toString());
        assertEquals("01", aRes.getAcsRenderingType().getInterfaceCode().toString());
        assertEquals("ARes", aRes.getMessageType().toString());

        // Writing to JSON and reading back must keep every field; equality with the first message
        // checks that as a whole after two fields are checked one by one.
        ThreeDsMessage again = ThreeDsMessage.fromMap(json(aRes.toJson()));
        assertEquals("srv-1", again.getThreeDsServerTransId().getValue());
        assertEquals("a.b.c", again.getAcsSignedContent());
        assertEquals(aRes, again);
    }

    @Test
    public void readsTheCResOfAnAuthResponse() {
        // The CRes sits under challengeOutcome as a nested map and comes back as its own typed
        // message.
        AuthResponse response = AuthResponse.fromMap(json("{\"transStatus\":\"Y\",\"challengeOutcome\":{"
                + "\"messageType\":\"CRes\",\"acsCounterAtoS\":\"001\",\"challengeCompletionInd\":\"Y\",\"transStatus\":\"Y\","
                + "\"sdkTransID\":\"sdk-1\",\"challengeSelectInfo\":[{\"one\":\"First\"}]}}"));

        ChallengeRequest cRes = response.getChallengeOutcome();
        assertSame(Indicator.YES, response.getTransStatus());
        assertSame(MessageType.C_RES, cRes.getMessageType());
        assertEquals("001", cRes.getAcsCounterAtoS());
        assertSame(BooleanFlag.YES, cRes.getChallengeCompletionInd());
        // challengeSelectInfo is a JSON array of one object, so it reads as a list of one entry.
        assertEquals(1, cRes.getChallengeSelectInfo().size());

        // The round trip must also write the nested CRes, or its counter and transaction id would
        // be lost.
        AuthResponse again = AuthResponse.fromMap(json(response.toJson()));
        assertEquals("001", again.getChallengeOutcome().getAcsCounterAtoS());
        assertEquals("sdk-1", again.getChallengeOutcome().getSdkTransID().getValue());
    }

    @Test
    public void readsAnErroAndRejectsAMapThatIsNoError() throws ValidationException {
        ErrorMessage erro = ErrorMessage.fromMap(json("{\"messageType\":\"Erro\",\"errorCode\":\"203\",\"errorComponent\":\"A\","
                + "\"errorDescription\":\"Format of one or more elements is invalid\",\"errorDetail\":\"acsTransID\",\"messageVersion\":\"2.1.0\"}"));
        assertSame(MessageType.ERROR, erro.getMessageType());
        assertEquals("203", erro.getErrorCode().toString());
        assertEquals("acsTransID", ErrorMessage.fromMap(json(erro.toJson())).getErrorDetail());

        // A map whose messageType is ARes must be refused by ErrorMessage.fromMap even though it
        // is well-formed JSON.
        try {
            ErrorMessage.fromMap(json("{\"messageType\":\"ARes\",\"transStatus\":\"Y\"}"));
            fail("an ARes is not an error message");
        } catch (ValidationException expected) {
        }
    }

    @Test
    public void rejectsAnErroWithATooLongField() {
        StringBuilder detail = new StringBuilder();
        // 2049 characters, one past the 2048 that the fail message below gives as the limit for
        // errorDetail.
        for (int i = 0; i < 2049; i++) detail.append('x');
        try {
            ErrorMessage.fromMap(json("{\"errorCode\":\"203\",\"errorComponent\":\"A\",\"errorDescription\":\"d\",\"errorDetail\":\"" + detail + "\"}"));
            fail("errorDetail is at most 2048 characters");
        } catch (ValidationException expected) {
        }
    }

    @Test
    public void readsAnInitResponse() {
        ThreeDSServerMessage init = ThreeDSServerMessage.fromMap(json("{\"threeDSServerTransID\":\"srv-2\",\"dsIdentifier\":\"A000000003\","
                + "\"threeDSServerStartVersion\":\"2.1.0\",\"threeDSServerEndVersion\":\"2.2.0\",\"ACSVersion\":2}"));
        assertTrue(init.hasDsIdentifier());
        assertEquals("A000000003", init.getDsIdentifier());
        // ACSVersion is a bare JSON number, so Gson hands it over as the Double 2.0; the zero
        // delta asks for an exact match.
        assertEquals(2.0, init.getAcsVersion(), 0);
        ThreeDSServerMessage again = ThreeDSServerMessage.fromMap(json(init.toJson()));
        assertEquals("srv-2", again.getThreeDSServerTransId().getValue());
        assertEquals("2.2.0", again.getThreeDSServerEndVersion().toString());
        // threeDSMethodUrl was never in the input, so after the round trip it reads as null.
        assertNull(again.getThreeDSMethodUrl());
    }
}
