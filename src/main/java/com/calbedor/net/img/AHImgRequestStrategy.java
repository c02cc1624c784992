package com.calbedor.net.img;

/**
 * One way of loading an image (for example through an HttpDNS ip): builds its own request from
 * the original and records why it failed.
 */
public abstract class AHImgRequestStrategy {
    private final AHImgRequest mRequest;
    private AHImgNetworkStack.Error mError = AHImgNetworkStack.Error.NULL;

    AHImgRequestStrategy(AHImgRequest request) throws MakeStrategyFailException {
        mRequest = makeStrategyRequest(request);
    }

    abstract AHImgRequest makeStrategyRequest(AHImgRequest org) throws MakeStrategyFailException;

    public abstract String type();

    public AHImgRequest request() {
        return mRequest;
    }

    void markStrategyFailed(AHImgNetworkStack.Error error) {
        mError = error;
    }

    public AHImgNetworkStack.Error error() {
        return mError;
    }
}
