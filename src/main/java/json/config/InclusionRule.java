package json.config;

/**
 * Serialization inclusion rules. Constant order fixes each ordinal, so append new rules last.
 */
public enum InclusionRule {
	ALWAYS, // 항상 포함
	NON_NULL, // null이 아닌 경우에만 포함
	NON_DEFAULT, // 기본값이 아닌 경우에만 포함
	NON_EMPTY, // 비어있지 않은 경우에만 포함
	DEFAULT_INCLUSION;
}
