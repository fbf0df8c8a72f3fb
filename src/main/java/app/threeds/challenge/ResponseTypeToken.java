package app.threeds.challenge;

import com.google.gson.reflect.TypeToken;

final class ResponseTypeToken extends TypeToken<n.a.a.a.n.e_2> {
}
