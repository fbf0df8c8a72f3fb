package app.threeds.challenge;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Message with a name, id, criticality flag and data map. Each field declares length bounds
 * through FieldConstraint.
 */
public final class ProtocolMessage2 {

    @FieldConstraint(maxLength = 64, minLength = 1)
    @c.d.d.x.c_2("name")
    public String name;

    @FieldConstraint(maxLength = 64, minLength = 1)
    @c.d.d.x.c_2("id")
    public String id;

    /**
     * The bounds 4 to 5 match the lengths of "true" (4) and "false" (5).
     */
    @FieldConstraint(maxLength = 5, minLength = 4, type = DataType.BOOLEAN)
    @c.d.d.x.c_2("criticalityIndicator")
    public Boolean criticalityIndicator;

    @FieldConstraint(maxLength = 8059, minLength = 1, type = DataType.OBJECT)
    @c.d.d.x.c_2("data")
    public Map<String, Object> data;

    /**
     * Each static setter returns the value it stored.
     */
    public static Boolean setCriticalityIndicator(ProtocolMessage2 message, Boolean criticalityIndicator) {
        message.criticalityIndicator = criticalityIndicator;
        return criticalityIndicator;
    }

    public static String setName(ProtocolMessage2 message, String name) {
        message.name = name;
        return name;
    }

    public static Map setData(ProtocolMessage2 message, Map data) {
        message.data = data;
        return data;
    }

    public static String setId(ProtocolMessage2 message, String id) {
        message.id = id;
        return id;
    }

    /**
     * Invalid when name or id is null or empty, the flag is missing, or data is null or empty.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(name)
                || TextUtils.isEmpty(id)
                || criticalityIndicator == null
                || data == null
                || data.isEmpty();
    }

    public String getId() {
        return id;
    }

    public Boolean getCriticalityIndicator() {
        return criticalityIndicator;
    }

    public static class ProtocolMessageDeserializer implements c.d.d.k_2 {

        @Override
        public Object a(c.d.d.l_2 json, Type typeOfT, c.d.d.j_2 context) {
            return parse(json, typeOfT, context);
        }

        public ProtocolMessage2 parse(c.d.d.l_2 json, Type typeOfT, c.d.d.j_2 context) {
            ProtocolMessage2 message = new ProtocolMessage2();

            c.d.d.o_2 ProtocolMessage = json.h();

            // A field is copied only when its element passes these checks. Otherwise it stays
            // null, and isInvalid reports the message.
            c.d.d.l_2 nameElement = ProtocolMessage.s("name");
            if (nameElement != null && nameElement.p()
                    && nameElement.j().x()) {
                setName(message, nameElement.k());
            }

            c.d.d.l_2 idElement = ProtocolMessage.s("id");
            if (idElement != null && idElement.p()
                    && idElement.j().x()) {
                setId(message, idElement.k());
            }

            c.d.d.l_2 criticalityIndicatorElement = ProtocolMessage.s("criticalityIndicator");
            if (criticalityIndicatorElement != null && criticalityIndicatorElement.p()
                    && criticalityIndicatorElement.j().t()) {
                setCriticalityIndicator(message, criticalityIndicatorElement.b());
            }

            c.d.d.l_2 dataElement = ProtocolMessage.s("data");
            if (dataElement != null && dataElement.o()) {
                // data is read as Map<String, Object> through DataMapTypeToken.
                setData(message, (Map) context.a(dataElement, new DataMapTypeToken(this).e()));
            }

            return message;
        }
    }
}
