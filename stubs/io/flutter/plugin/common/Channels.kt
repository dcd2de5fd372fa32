/*
 * Stand-in for the Flutter embedding's channels (not served): plain holders of handlers and
 * values, with no transport. The host calls the handlers itself.
 */
package io.flutter.plugin.common

interface BinaryMessenger

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?
}

class MethodChannel(val messenger: BinaryMessenger, val name: String) {
    var handler: MethodCallHandler? = null
        private set

    /**
     * Only stores the handler, while Flutter registers it with the messenger so incoming calls
     * reach it.
     */
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        this.handler = handler
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /**
     * Flutter's Result also declares notImplemented(), which this stub omits.
     */
    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
    }
}

class EventChannel(val messenger: BinaryMessenger, val name: String) {
    var streamHandler: StreamHandler? = null
        private set

    fun setStreamHandler(handler: StreamHandler?) {
        streamHandler = handler
    }

    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink?)

        fun onCancel(arguments: Any?)
    }

    fun interface EventSink {
        fun success(event: Any?)
    }
}
