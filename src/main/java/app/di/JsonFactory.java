package app.di;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import javax.inject.Provider;

/** The JSON engine of the requests and replies; the wire names are snake case, whatever case a field is written in. */
public final class JsonFactory {
    public static Provider<Gson> create() {
        return () -> new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }
}
