/*
 * Three typing choices: dynamic, static, or defer to the default.
 */
package json.config;

public enum TypingMode {
	DYNAMIC, STATIC, DEFAULT_TYPING;
}
