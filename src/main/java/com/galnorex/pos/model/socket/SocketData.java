package com.galnorex.pos.model.socket;

/**
 * The "data" part of a GoSend socket message.
 */
public class SocketData {

}
