package app.threeds.challenge;

import com.google.gson.reflect.TypeToken;

final class AuthTypeToken extends TypeToken<n.a.a.a.n.a_2> {
}
