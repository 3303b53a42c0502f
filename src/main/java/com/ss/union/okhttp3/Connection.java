package com.ss.union.okhttp3;

import java.net.Socket;

import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Route;

public interface Connection {
  Route route();

  Socket socket();

  Handshake handshake();

  Protocol protocol();
}
