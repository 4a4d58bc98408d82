package elrevex.operation.constant;

/**
 * 事件号（0xA000 + n），值已内联在代码中
 */
public interface EventConstant {
}
