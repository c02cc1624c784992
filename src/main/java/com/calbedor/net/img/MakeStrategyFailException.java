package com.calbedor.net.img;

/** An image request strategy could not build its request. */
class MakeStrategyFailException extends Exception {
}
