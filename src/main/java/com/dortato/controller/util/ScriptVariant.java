/*
 * Chooses which of the two strings in Digit, NumberUnit and SectionUnit ChineseNumberWriter
 * writes.
 */
package com.dortato.controller.util;

enum ScriptVariant {
  Simplified, 
  Traditional;
}
