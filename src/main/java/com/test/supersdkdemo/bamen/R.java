package com.test.supersdkdemo.bamen;

public final class R {
  private R() {}
}
