package app.threeds.challenge;

/**
 * A challenge screen whose answer arrives as the query of a URL its web view catches: the query
 * (the HTML form's data) is passed on as the entered answer.
 */
public abstract class ChallengeFragmentBase extends BaseCodeFragment {

    public final QueryHandler queryHandler = new QueryHandler();

    public class QueryHandler {
        public void handle(String query) {
            actionListener.onCodeFilled(query);
        }
    }
}
