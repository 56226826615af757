package com.drake.net.exception

import java.io.IOException

/**
 * Stand-in for com.drake:net's exceptions (not served here). Each kind of failure is its own direct
 * subtype of NetException, so each can be told apart by its type.
 */
open class NetException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)

class URLParseException(message: String? = null) : NetException(message)

class NetConnectException(message: String? = null) : NetException(message)

class NetworkingException(message: String? = null) : NetException(message)

class NetSocketTimeoutException(message: String? = null) : NetException(message)

class DownloadFileException(message: String? = null) : NetException(message)

class ConvertException(message: String? = null) : NetException(message)

class RequestParamsException(message: String? = null) : NetException(message)

class ServerResponseException(message: String? = null) : NetException(message)

class NoCacheException(message: String? = null) : NetException(message)

class ResponseException(message: String? = null) : NetException(message)

class HttpFailureException(message: String? = null) : NetException(message)
