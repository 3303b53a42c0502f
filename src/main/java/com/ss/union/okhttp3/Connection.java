package com.ss.union.okhttp3;

import java.net.Socket;

public interface Connection {
  Route route();

  Socket socket();

  Handshake handshake();

  Protocol protocol();
}
