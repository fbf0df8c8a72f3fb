package sqip

import java.util.UUID

/** A new id for each request, so the server can tell one request from another. */
fun generate(): String = UUID.randomUUID().toString()
