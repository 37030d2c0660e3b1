(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;

    function post(message) {
        var frame = document.createElement('iframe');
        frame.style.display = 'none';
        frame.src = 'wvjbscheme://__WVJB_QUEUE_MESSAGE__/' + encodeURIComponent(JSON.stringify([message]));
        document.documentElement.appendChild(frame);
        setTimeout(function () { document.documentElement.removeChild(frame); }, 0);
    }

    function callHandler(handlerName, data, callback) {
        var message = { handlerName: handlerName, data: data };
        if (callback) {
            var callbackId = 'js_cb_' + (uniqueId++);
            callbacks[callbackId] = callback;
            message.callbackId = callbackId;
        }
        post(message);
    }

    window.WebViewJavascriptBridge = {
        registerHandler: function (name, handler) { handlers[name] = handler; },
        callHandler: callHandler,
        send: function (data, callback) { callHandler(undefined, data, callback); },
        _handleMessageFromJava: function (json) {
            var message = JSON.parse(json);
            if (message.responseId) {
                var cb = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (cb) { cb(message.responseData); }
                return;
            }
            var reply = message.callbackId ? function (responseData) {
                post({ responseId: message.callbackId, responseData: responseData });
            } : function () {};
            var handler = message.handlerName ? handlers[message.handlerName] : window.WebViewJavascriptBridge._messageHandler;
            if (handler) { handler(message.data, reply); }
        }
    };
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    event.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(event);
})();
