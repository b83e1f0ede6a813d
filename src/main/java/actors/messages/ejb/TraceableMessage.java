package actors.messages.ejb;

import java.io.Serializable;

/**
 * A message to a backend actor, traced in the log by the session uuid of its call.
 */
public interface TraceableMessage extends Serializable {
}
