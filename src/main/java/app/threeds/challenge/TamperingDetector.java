/*
 * Detects changes to the SDK's own classes by fingerprinting their members. isTampered finds the
 * classes of this package in the app's dex files and leaves out one WebView client class chosen by
 * API level. It lists each remaining class's declared methods and fields as "Class.member"
 * strings, sorts and joins them, and hashes the result with SHA-256. The first run stores the hex
 * digest in private preferences and reports false; later runs report true on any difference, and
 * any exception counts as tampered.
 */
package app.threeds.challenge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class TamperingDetector {
    public final Logger log = new Logger(TamperingDetector.class);

    public final String concat(List<String> methods) {
        StringBuilder result = new StringBuilder();

        for (String method : methods) {
            result.append(method);
        }

        return result.toString();
    }

    public final List<String> listDeclaredMethods(Set<String> classNames, ClassLoader classLoader)
            throws ClassNotFoundException {
        List<String> methodList = new ArrayList<>();

        for (String className : classNames) {

            Class<?> clazz = classLoader.loadClass(className);
            for (Method method : clazz.getDeclaredMethods()) {
                // Only the simple name is recorded, so overloads add repeated entries, and members
                // named access$... are left out of the fingerprint.
                if (!method.getName().startsWith("access$")) {
                    methodList.add(String.format("%s.%s", clazz.getName(), method.getName()));
                }
            }
        }

        return methodList;
    }

    public final List<String> listDeclaredFields(Set<String> classNames, ClassLoader classLoader)
            throws ClassNotFoundException {
        List<String> fieldList = new ArrayList<>();

        for (String className : classNames) {
            Class<?> clazz = classLoader.loadClass(className);

            // skip R$.. generated classes
            if (clazz.getName().contains(".R$")) {
                continue;
            }

            for (Field field : clazz.getDeclaredFields()) {
                // skip outer reference in non-static inner classes
                if (!field.getName().contains("this$")) {
                    fieldList.add(String.format("%s.%s", clazz.getName(), field.getName()));
                }
            }
        }

        return fieldList;
    }

    public boolean isTampered(Context context) {
        try {
            DexClassFinder dexClassFinder = new DexClassFinder();
            Set<String> classNames =
                    dexClassFinder.findDexClassNames(context, getClass().getPackage().getName());
            // On API 21 and above, KitKatWebViewClient is excluded, and below that
            // ChallengeWebViewClient; removing a name that is not in the set has no effect.
            classNames.remove((Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH
                    ? KitKatWebViewClient.class.getCanonicalName()
                    : ChallengeWebViewClient.class.getCanonicalName()));

            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            List<String> methodList = listDeclaredMethods(classNames, classLoader);
            // getDeclaredMethods and getDeclaredFields return members in no fixed order, so
            // sorting is what makes the hash repeatable.
            Collections.sort(methodList);
            List<String> fieldList = listDeclaredFields(classNames, classLoader);
            Collections.sort(fieldList);

            // Nothing separates the entries: methods ["a.B.c", "a.B.d"] and field ["a.B.x"] hash
            // the text "a.B.ca.B.da.B.x".
            byte[] currentHash = sha256(concat(methodList) + concat(fieldList));
            String currentHashStr = CodecUtils.toHex(currentHash);

            SharedPreferences prefs = context.getSharedPreferences("com.privador.android.sdk.PrivaDor2ServiceImpl",
                    Context.MODE_PRIVATE);
            String expectedHash = prefs.getString("tamperingDetectionResult", null);
            // The stored baseline is never replaced, so once it is set, any later change to these
            // members keeps reporting tampering.
            if (expectedHash == null) {
                prefs.edit()
                        .putString("tamperingDetectionResult", currentHashStr)
                        .apply();
                return false;
            } else {
                return !currentHashStr.equals(expectedHash);
            }
        } catch (Exception e) {
            log.error("Can not make tampering checks. In this case tampered status considered as 'tampered'", e);
            return true;
        }
    }

    public final byte[] sha256(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.reset();
        return digest.digest(text.getBytes());
    }
}
