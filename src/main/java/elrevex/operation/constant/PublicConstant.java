package elrevex.operation.constant;

/**
 * 公共常量，值已内联在代码中
 */
public interface PublicConstant {
}
