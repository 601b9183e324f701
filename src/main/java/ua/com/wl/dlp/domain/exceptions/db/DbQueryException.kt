package ua.com.wl.dlp.domain.exceptions.db

/**
 * A query that ran but gave no usable result; the message is the query kind's code, e.g.
 * "SELECT_QUERY_ERROR".
 */
class DbQueryException(message: String) : SqLiteQueryException(message)
