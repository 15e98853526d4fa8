package unnamed;

//授权方式
public enum AuthMode {
    SHARE,// 分享
    AUTH,// 授权
    DEFAULT;
}
