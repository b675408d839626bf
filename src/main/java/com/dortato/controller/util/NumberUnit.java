/*
 * Chinese words for the ordinal prefix, minus sign, zero and the in-group units ten, hundred and
 * thousand, each in simplified and traditional form for ChineseNumberWriter.
 */
package com.dortato.controller.util;

enum NumberUnit {
  Di("第", "第"), 
  Fu("负", "負"), 
  Ling("零", "零"), 
  Shi("十", "拾"), 
  Bai("百", "佰"), 
  Qian("千", "仟");

  final String simplified;
  final String traditional;

  NumberUnit(String simplified, String traditional) {
    this.simplified = simplified;
    this.traditional = traditional;
  }
}
