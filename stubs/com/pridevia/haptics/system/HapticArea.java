/*
 * Stand-in for the device platform's HapticArea; its presence is what Support.exists() checks.
 */
package com.pridevia.haptics.system;

public class HapticArea {
}
