package elrevex.operation.constant;

/**
 * 存储键，值已内联在代码中
 */
public interface KeyConstant {
}
