/*
 * Named message-flow stages, each registered by name in REGISTRY, so a stage can be found by its
 * string; a repeated name throws DuplicateDefinitionException.
 */
package app.json;

import java.util.HashMap;
import java.util.Map;

/**
 * Message flow stages
 */
public final class MessageStage extends NamedType<MessageStage> {
 /**
  * Declared before the constants because static fields initialize in textual order; the
  * constructors below need this map to exist.
  */
 public static final Map<String, MessageStage> REGISTRY = new HashMap<String, MessageStage>();

 public static final MessageStage INIT = new MessageStage("init", true);
 public static final MessageStage CHALLENGE_REQUEST = new MessageStage("challenge-request", true);
 public static final MessageStage APP_FINAL_CRES = new MessageStage("app-final-cres", true);

 static {
  // Registered only in REGISTRY, with no constant of its own, so it can be reached only by name
  // lookup.
  new MessageStage("3ds1-check-enrollment", true);
 }


 public MessageStage(String value, boolean needRegister) {
  super(value, REGISTRY, needRegister);
  // Registration happens after the super constructor's duplicate check, so the same name can't be
  // stored twice.
  if (needRegister) {
   REGISTRY.put(value, this);
  }
 }

}
