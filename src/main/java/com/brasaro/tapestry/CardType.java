/*
 * Lists five payment card brands as fixed enum constants.
 */
package com.brasaro.tapestry;

public enum CardType {
  MASTER_CARD,
  VISA,
  AMERICAN_EXPRESS,
  DINERS_CLUB,
  DISCOVER
}
