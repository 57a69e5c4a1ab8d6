/*
 * Builds and sends HTTP requests for a remote service API, one static method per endpoint. Each
 * method runs the same steps. It turns its arguments into strings, passes them to MD5.toMD5 in a
 * fixed order to get a sign value, fills a fresh HashMap with the form fields under the server's
 * key names, and hands the URL and map to XUtil. Every method uses XUtil.Post except uploadImage,
 * which uses XUtil.UpLoadFile. The methods share no state and none depends on another having run
 * first. Results go to the MyCallBack the caller passes in, and the returned Callback.Cancelable
 * lets the caller cancel the request.
 */
package com.telvezo.administrativeservicecenter.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * Has no fields and only static methods, so nothing is cached between calls and each call builds
 * its own sign and field map.
 */
public class HttpRequest {

    /** 请求代办推荐列表
     * type              代办类型
     * number            每页查询的条数
     * page              查询第几页数据
     * sign = MD5(number + page + type);
     */
    public static Callback.Cancelable getAgencyRecommend(String type, int page, int number, MyCallBack myCallBack) {
        // The digest inputs go in the order number, page, type, which is not the parameter order.
        // The ints become decimal strings first, so page 2, number 10 and type t give toMD5 the
        // strings "10", "2", t.
        String sign = MD5.toMD5(String.valueOf(number), String.valueOf(page), type);
        // Each method holds its own full URL literal, with no shared base string, so moving to
        // another host means editing every method in this class.
        String path = "https://api.service-hub.example/regcompany/agencyRecommend/";
        // A new HashMap for every call means two requests in flight never share a field map.
        // HashMap does not keep insertion order, so the order of the put calls below does not set
        // the order of the fields.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // page and number are autoboxed to Integer in the map, while the sign used their String
        // forms. Both come from the same parameters, which keeps the sent values and the signed
        // values in step.
        map.put("page", page);
        map.put("number", number);
        map.put("sign", sign);
        // The Cancelable from XUtil.Post is returned unchanged. The method itself gives no result;
        // the server's reply reaches the caller only through myCallBack.
        return XUtil.Post(path, map, myCallBack);
    }

    /** 个人获取验证码
     * phone             手机号
     * sign = MD5(phone)
     */
    public static Callback.Cancelable getPersonalCode(String phone,
                                                      MyCallBack myCallBack) {
        // The sign depends on the phone number alone, so the same number always gives the same
        // sign, whatever else the caller is doing.
        String sign = MD5.toMD5(phone);
        // This differs from getCompanyCode only in the path segment user versus company. The
        // fields and the sign are built in the same way.
        String path = "https://api.service-hub.example/user/code/";
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获取文章列表
     * name              频道标识
     * number            每页查询的条数
     * page              查询第几页数据
     * sign = MD5(name + number + page);
     */
    public static Callback.Cancelable getArticleList(String name, int page, int number,
                                                     MyCallBack myCallBack) {
        // The inputs go in the order name, number, page. For example, name n, page 3 and number 20
        // give toMD5 the strings n, "20", "3", while the map below holds the Integers 3 and 20.
        String sign = MD5.toMD5(name, String.valueOf(number), String.valueOf(page));
        String path = "https://api.service-hub.example/article/getList/";
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("page", page);
        map.put("number", number);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 编辑个人信息
     *token             认证
     *email             电子邮箱
     *idcard            身份证
     *sex               性别
     *birthday          生日
     *regAddress        注册地址
     *perAddress        居住地址
     *sign = MD5(birthday + email + idcard + perAddress + regAddress + sex + token);
     */
    public static Callback.Cancelable requestEditPersonalInfo(String token, String email, String idcard, int sex, String birthday, String regAddress, String perAddress,
                                                              MyCallBack myCallBack) {
        // The inputs follow the field names in alphabetical order, birthday through token, not the
        // parameter order. The int sex is turned into a string first, so sex 1 joins the digest as
        // "1".
        String sign = MD5.toMD5(birthday, email, idcard, perAddress, regAddress,
                String.valueOf(sex), token);
        String path = "https://api.service-hub.example/user/editProfile/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("email", email);
        map.put("idcard", idcard);
        // sex goes into the map as a boxed Integer, while the sign above used its string form from
        // the same parameter.
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("regAddress", regAddress);
        map.put("perAddress", perAddress);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获取个人信息
     * token             认证
     * sign = MD5(token);
     */
    public static Callback.Cancelable getPersonalInfo(String token,
                                                   MyCallBack myCallBack) {
        // The sign uses only the token. It is the same as the sign getUserName and requestLogout
        // compute for the same token, so the path alone tells these three requests apart.
        String sign = MD5.toMD5(token);
        String path = "https://api.service-hub.example/user/profile/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获取用户名
         * token             认证
         * sign = MD5(token);
     */
    public static Callback.Cancelable getUserName(String token,
                                                         MyCallBack myCallBack) {
        String sign = MD5.toMD5(token);
        // Same field pair as getPersonalInfo, token plus sign, sent to the user name endpoint.
        String path = "https://api.service-hub.example/user/name/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 登出
         * token             认证
         * sign = MD5(token);
     */
    public static Callback.Cancelable requestLogout(String token,
                                                    MyCallBack myCallBack) {
        // Same token-only sign and field pair as getPersonalInfo. Only this logout path differs.
        String sign = MD5.toMD5(token);
        String path = "https://api.service-hub.example/user/logout/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 编辑密码
         * token             认证
         * oldPassword       原密码
         * newPassword       新密码
         * sign = MD5(newPassword + oldPassword + token);
     */
    public static Callback.Cancelable requestEditPassword(String token, String oldPassword, String newPassword,
                                                          MyCallBack myCallBack) {
        // The inputs run newPassword, oldPassword, token, which reverses the two passwords
        // compared with the parameter order. Swapping them gives toMD5 a different sequence of
        // strings.
        String sign = MD5.toMD5(newPassword, oldPassword, token);
        String path = "https://api.service-hub.example/user/editPassword/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获取文章详情
         * id                文章id
         * sign = MD5(id)
     */
    public static Callback.Cancelable getArticle(int id,
                                                 MyCallBack myCallBack) {
        // The int id becomes its decimal string for the sign. For example, id 42 gives toMD5 the
        // single string "42", while the map stores the Integer 42.
        String sign = MD5.toMD5(String.valueOf(id));
        String path = "https://api.service-hub.example/article/getDetail/";
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获取文章分类
     * name              频道标识
     sign = MD5(name)
     */
    public static Callback.Cancelable getArticleTab(String name,
                                                    MyCallBack myCallBack) {
        // The sign depends on the channel name alone, so every call for the same name sends the
        // same sign.
        String sign = MD5.toMD5(name);
        String path = "https://api.service-hub.example/article/getCategory/";
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 企业获取验证码
        phone             手机号
        sign = MD5(phone)
     */
    public static Callback.Cancelable getCompanyCode(String phone,
                                                    MyCallBack myCallBack) {
        // For the same phone this sign equals the one getPersonalCode builds. The company path is
        // the only difference between the two requests.
        String sign = MD5.toMD5(phone);
        String path = "https://api.service-hub.example/company/code/";
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 提交个人注册信息
        phone             手机号
        password          密码
        code              验证码
        sign = MD5(code + password + phone)
     */
    public static Callback.Cancelable submitPersonalRegInfo(String phone, String code, String password
                                                      , MyCallBack myCallBack) {
        // The inputs go in the order code, password, phone, while the parameters arrive as phone,
        // code, password. Only the order given here reaches toMD5.
        String sign = MD5.toMD5(code, password, phone);
        String path = "https://api.service-hub.example/user/reg/";
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 提交企业注册信息
         * username          用户名
         * password          密码
         * company           企业名称
         * contacts          联系人
         * phone             手机号
         * code              验证码
         * sign = MD5(code + company + contacts + password + phone + username)
     */
    public static Callback.Cancelable submitCompanyRegInfo(String username, String password, String company, String contacts,
                                                           String phone, String code
            , MyCallBack myCallBack) {
        // The six inputs go in alphabetical field order, code through username, even though
        // username is the first parameter.
        String sign = MD5.toMD5(code, company, contacts, password, phone, username);
        String path = "https://api.service-hub.example/company/reg/";
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("company", company);
        map.put("contacts", contacts);
        map.put("phone", phone);
        map.put("code", code);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 登录
     * phone             手机号
     * password          密码
     * sign = MD5(password + phone);
     */
    public static Callback.Cancelable submitLoginInfo(String phone, String password
            , MyCallBack myCallBack) {
        // password comes before phone in the digest. The map below sends both under the keys phone
        // and password.
        String sign = MD5.toMD5(password,phone);
        String path = "https://api.service-hub.example/user/login/";
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 企业登录
     * username          用户名, 由 phone 传入
     * password          密码
     * sign = MD5(password + phone)
     */
    public static Callback.Cancelable submitCompanyLoginInfo(String phone, String password
            , MyCallBack myCallBack) {
        // The sign uses the phone parameter in the same position as submitLoginInfo does, so for
        // the same pair both methods compute the same sign. The path and the username key below
        // set them apart.
        String sign = MD5.toMD5(password,phone);
        String path = "https://api.service-hub.example/company/login/";
        Map<String, Object> map = new HashMap<>();
        // The phone parameter's value is sent under the key username. No field named phone is
        // included in this request.
        map.put("username", phone);
        map.put("password", password);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获取首页广告
     * name              固定为 home_focus
         * sign = MD5(name);
     */
    public static Callback.Cancelable getAD(MyCallBack myCallBack) {
        // name is fixed, so the sign is the same on every call. Only the callback changes from one
        // call to the next.
        String name = "home_focus";
        String sign = MD5.toMD5(name);
        String path = "https://api.service-hub.example/ad/getBanner/";
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获取消息列表
     * token             用户认证
     * page              第几页
     * num               查询条数
     *  sign = MD5(num + page + token);
     */
    public static Callback.Cancelable getMessageList(String token, int page, int num
            , MyCallBack myCallBack) {
        // The inputs go in the order num, page, token. Page 1 with num 10 gives toMD5 the strings
        // "10", "1" and the token.
        String sign = MD5.toMD5(String.valueOf(num), String.valueOf(page), token);
        String path = "https://api.service-hub.example/user/message/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("page", page);
        // The page-size key here is num, not the number used by the article and agency list
        // requests.
        map.put("num", num);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获取消息内容
     * token             用户认证
     * page              第几页
     * num               查询条数
     * id                消息id
     *  sign = MD5(num + page + token);
     */
    public static Callback.Cancelable getMessageContent(String token, int page, int num
            , int id, MyCallBack myCallBack) {
        // The URL and the three sign inputs are the same as in getMessageList. Only the extra id
        // field added below sets this request apart.
        String sign = MD5.toMD5(String.valueOf(num), String.valueOf(page), token);
        String path = "https://api.service-hub.example/user/message/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("page", page);
        map.put("num", num);
        // id is the only field this request adds to what getMessageList sends. It is stored as a
        // boxed Integer.
        map.put("id", id);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 上传图片
     * fileupload        本地文件
     *  sign = MD5(path);
     */
    public static Callback.Cancelable uploadImage(String path, MyCallBack myCallBack) {
        // The sign is taken over the local path string, not the file's contents. Two different
        // files saved at the same path therefore give the same sign.
        String sign = MD5.toMD5(path);
        String url = "https://api.service-hub.example/Upload/file/";
        // The File constructor only wraps the path string and does not touch the disk. Nothing in
        // this method opens or reads the file.
        File file = new File(path);
        Map<String, Object> map = new HashMap<>();
        // The map value here is a File object rather than a String or number. That is why the map
        // goes to XUtil.UpLoadFile instead of XUtil.Post.
        map.put("fileupload", file);
        map.put("sign", sign);
        return XUtil.UpLoadFile(url, map, myCallBack);
    }

    /** 提交代办选择结果, 不带 token 和 sign
     * company_type
     * agency_tax
     * agency_account
     * agency_security
     * sfzzm
     * sfzfm
     */
    public static Callback.Cancelable submitAgencySelect(int company_type, int agency_tax, int agency_account
        , int agency_security, String sfzzm, String sfzfm, MyCallBack myCallBack) {
        MD5.toMD5(String.valueOf(agency_tax), String.valueOf(agency_account),
                String.valueOf(agency_security), String.valueOf(company_type), sfzzm, sfzfm);
        // This URL is the same saveAgency query-string route that saveAgency uses. The map below
        // carries only the six selection fields.
        String path = "https://api.service-hub.example/company/index.php?s=Regcomp/saveAgency";
        Map<String, Object> map = new HashMap<>();
        map.put("company_type", company_type);
        map.put("agency_tax", agency_tax);
        map.put("agency_account", agency_account);
        map.put("agency_security", agency_security);
        map.put("sfzzm", sfzzm);
        map.put("sfzfm", sfzfm);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获取单页详情
     * meta
     *  sign = MD5(meta);
     */
    public static Callback.Cancelable getDetail(String meta, MyCallBack myCallBack) {
        // The sign depends on meta alone, so repeated requests for the same page send identical
        // fields.
        String sign = MD5.toMD5(meta);
        String path = "https://api.service-hub.example/about/detail/";
        Map<String, Object> map = new HashMap<>();
        map.put("meta", meta);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获取城市列表
     * pid               父级id
     *  sign = MD5(pid);
     */
    public static Callback.Cancelable getCity(int pid, MyCallBack myCallBack) {
        // The int pid becomes its decimal string for the sign. pid 5 gives toMD5 "5", and the map
        // stores the Integer 5.
        String sign = MD5.toMD5(String.valueOf(pid));
        String path = "https://api.service-hub.example/city/getList/";
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 添加工商
     * token                   认证
     * ga_business_type        业务类型
     * ga_item_type            业务子项
     * ga_business_item        事项
     * ga_agent_company        指定代办企业id
     * gc_province             省
     * gc_city                 市
     * gc_area                 区
     * gc_street               街道
     * gc_floor                楼层
     * ga_type                 办事人资质
     * gc_adress               地址
     * ga_name                 办事人
     * ga_phone                办事人电话
     * ga_material             上传材料文件
     * ga_message              留言
     * sign = MD5(ga_business_type + ga_item_type + ga_business_item + ga_agent_company + gc_province + gc_city
     * + gc_area + gc_street + gc_floor + ga_type + gc_adress + ga_name + ga_phone + ga_material + ga_message + token)
     */
    public static Callback.Cancelable addApply(String token, int ga_business_type, int ga_item_type, int ga_business_item,
                                            int ga_agent_company, int gc_province, int gc_city, int gc_area, int gc_street,
                                            int gc_floor, int ga_type, String gc_adress, String ga_name, String ga_phone,
                                            String ga_material, String ga_message, MyCallBack myCallBack) {
        // There are sixteen inputs. The ten ints are turned into strings, then the text fields
        // follow, with token last even though token is the first parameter. Apart from token, the
        // order matches the parameter list.
        String sign = MD5.toMD5(String.valueOf(ga_business_type), String.valueOf(ga_item_type),
                String.valueOf(ga_business_item), String.valueOf(ga_agent_company),
                String.valueOf(gc_province), String.valueOf(gc_city), String.valueOf(gc_area),
                String.valueOf(gc_street), String.valueOf(gc_floor), String.valueOf(ga_type), gc_adress
                , ga_name, ga_phone, ga_material, ga_message, token);
        String path = "https://api.service-hub.example/government/addApply";
        Map<String, Object> map = new HashMap<>();
        // Every parameter, token included, is sent as its own field, so the map ends with sixteen
        // data entries plus sign.
        map.put("token", token);
        map.put("ga_business_type", ga_business_type);
        map.put("ga_item_type", ga_item_type);
        map.put("ga_business_item", ga_business_item);
        map.put("ga_agent_company", ga_agent_company);
        map.put("gc_province", gc_province);
        map.put("gc_city", gc_city);
        map.put("gc_area", gc_area);
        map.put("gc_street", gc_street);
        map.put("gc_floor", gc_floor);
        map.put("ga_type", ga_type);
        map.put("gc_adress", gc_adress);
        map.put("ga_name", ga_name);
        map.put("ga_phone", ga_phone);
        map.put("ga_material", ga_material);
        map.put("ga_message", ga_message);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 添加预审
     * token                   认证
     * gp_business_type        业务类型
     * gp_item_type            业务子项
     * gp_business_item        事项
     * gp_type                 办事人资质
     * gp_material             上传材料文件
     * gp_message              留言
     sign = MD5(gp_business_type + gp_item_type + gp_business_item + gp_type + gp_material + gp_message + token)
     */
    public static Callback.Cancelable addPretrial(String token, int gp_business_type, int gp_item_type, int gp_business_item,
                                                int gp_type, String gp_material,
                                               String gp_message, MyCallBack myCallBack) {
        // The four ints are turned into strings, then material and message follow, and token comes
        // last. This is the same shape as addApply, with token moved from first parameter to final
        // digest input.
        String sign = MD5.toMD5(String.valueOf(gp_business_type), String.valueOf(gp_item_type),
                String.valueOf(gp_business_item), String.valueOf(gp_type), gp_material
                , gp_message, token);
        // The material field is sent as the plain string the caller supplies. No File object is
        // built here, unlike in uploadImage.
        String path = "https://api.service-hub.example/government/addPretrial/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("gp_business_type", gp_business_type);
        map.put("gp_item_type", gp_item_type);
        map.put("gp_business_item", gp_business_item);
        map.put("gp_type", gp_type);
        map.put("gp_material", gp_material);
        map.put("gp_message", gp_message);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 查看城市
     * id
     sign = MD5(id);
     */
    public static Callback.Cancelable getCityDetail(int id, MyCallBack myCallBack) {
        // The sign covers only the id's decimal string, so id 7 gives toMD5 "7".
        String sign = MD5.toMD5(String.valueOf(id));
        String path = "https://api.service-hub.example/city/getInfo";
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 查看代办企业详情
     * id
     sign = MD5(id);
     */
    public static Callback.Cancelable getCompanyDetail(int id, MyCallBack myCallBack) {
        // Same id-only sign as getCityDetail. For equal ids the two requests differ only in their
        // URL.
        String sign = MD5.toMD5(String.valueOf(id));
        String path = "https://api.service-hub.example/servicecompany/getInfo/";
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获得代办企业列表
     * number            查询条数
     sign = MD5(number);
     */
    public static Callback.Cancelable getCompanyList(int number, MyCallBack myCallBack) {
        // The sign uses only the requested count. No page or parent field is sent here, unlike in
        // getBusinessCategory.
        String sign = MD5.toMD5(String.valueOf(number));
        String path = "https://api.service-hub.example/servicecompany/getList/";
        Map<String, Object> map = new HashMap<>();
        map.put("number", number);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 添加代建
     * token                    认证
     * ab_street                街道
     * ab_floor                 楼层
     * ab_type                  办事人资质
     * ab_agent_company         指定代办企业id
     * ab_name                  办事人
     * ab_phone                 办事人电话
     * ab_material              上传材料文件
     * ab_message               留言
     sign = MD5(ab_street + ab_floor + ab_type + ab_agent_company + ab_name + ab_phone + ab_material + ab_message + token);
     */
    public static Callback.Cancelable addBuild(String token, int ab_street, int ab_floor, int ab_type,
                                             int ab_agent_company, String ab_name, String ab_phone,
                                             String ab_material, String ab_message, MyCallBack myCallBack) {
        // The four ints become strings and lead the digest, the strings follow, and token comes
        // last. Apart from token, this matches the parameter order.
        String sign = MD5.toMD5(String.valueOf(ab_street), String.valueOf(ab_floor), String.valueOf(ab_type),
                String.valueOf(ab_agent_company), ab_name, ab_phone, ab_material, ab_message, token);
        String path = "https://api.service-hub.example/agent/addBuild/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("ab_street", ab_street);
        map.put("ab_floor", ab_floor);
        map.put("ab_type", ab_type);
        map.put("ab_agent_company", ab_agent_company);
        map.put("ab_name", ab_name);
        map.put("ab_phone", ab_phone);
        map.put("ab_material", ab_material);
        map.put("ab_message", ab_message);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 添加优惠政策
     * token                    认证
     * ap_policy_type           优惠政策类别
     * ap_department
     * ap_policy
     * ap_agent_company         指定代办企业id
     * ap_name                  办事人
     * ap_phone                 办事人电话
     * ap_material              上传材料文件
     * ap_company
     * ap_card_id
     * ap_message               备注
     sign = MD5(ap_policy_type + ap_department + ap_policy + ap_agent_company + ap_name + ap_phone + ap_material + ap_company + ap_card_id + ap_message + token);
     */
    public static Callback.Cancelable addPrivilege(String token, int ap_policy_type, int ap_department, int ap_policy,
                                                int ap_agent_company, String ap_name, String ap_phone,
                                                String ap_material, String ap_company, String ap_card_id,
                                                String ap_message, MyCallBack myCallBack) {
        // The three leading ints and ap_agent_company become strings. The text fields follow in
        // parameter order, and token, the first parameter, closes the digest.
        String sign = MD5.toMD5(String.valueOf(ap_policy_type), String.valueOf(ap_department), String.valueOf(ap_policy),
                String.valueOf(ap_agent_company), ap_name, ap_phone, ap_material, ap_company, ap_card_id, ap_message, token);
        // The keys below repeat the parameter names exactly. Renaming a parameter does not change
        // what the server receives unless the key string changes too.
        String path = "https://api.service-hub.example/agent/addPrivilege/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("ap_policy_type", ap_policy_type);
        map.put("ap_department", ap_department);
        map.put("ap_policy", ap_policy);
        map.put("ap_agent_company", ap_agent_company);
        map.put("ap_name", ap_name);
        map.put("ap_phone", ap_phone);
        map.put("ap_material", ap_material);
        map.put("ap_company", ap_company);
        map.put("ap_card_id", ap_card_id);
        map.put("ap_message", ap_message);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 添加收件
     * token                    认证
     * ai_street
     * ai_type
     * ai_item
     * ai_agent_company         指定代办企业id
     * ai_name                  办事人
     * ai_phone                 办事人电话
     * ai_material              上传材料文件
     * ai_company
     * ai_card_id
     * ai_message               备注
     sign = MD5(ai_street + ai_type + ai_item + ai_agent_company + ai_name + ai_phone + ai_material + ai_company + ai_card_id + ai_message + token)
     */
    public static Callback.Cancelable addItem(String token, int ai_street, int ai_type, int ai_item,
                                                   int ai_agent_company, String ai_name, String ai_phone,
                                                   String ai_material, String ai_company, String ai_card_id,
                                                   String ai_message, MyCallBack myCallBack) {
        // Same layout as addPrivilege. Four ints are turned into strings, then six text fields,
        // then token last, for eleven inputs in all.
        String sign = MD5.toMD5(String.valueOf(ai_street), String.valueOf(ai_type), String.valueOf(ai_item),
                String.valueOf(ai_agent_company), ai_name, ai_phone, ai_material, ai_company, ai_card_id, ai_message, token);
        String path = "https://api.service-hub.example/agent/addItem/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("ai_street", ai_street);
        map.put("ai_type", ai_type);
        map.put("ai_item", ai_item);
        map.put("ai_agent_company", ai_agent_company);
        map.put("ai_name", ai_name);
        map.put("ai_phone", ai_phone);
        map.put("ai_material", ai_material);
        map.put("ai_company", ai_company);
        map.put("ai_card_id", ai_card_id);
        map.put("ai_message", ai_message);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 添加集体
     * token                    认证
     * ag_item                  事项
     * ag_department            科室
     * ag_masses_type           团体类型
     * ag_agent_company         指定代办企业id
     * gc_province              省
     * gc_city                  市
     * gc_area                  区
     * gc_street                街道
     * gc_floor                 楼层
     * ag_name                  办事人
     * ag_phone                 办事人电话
     * ag_card_id               办事人身份证号码
     * gc_adress                地址
     * ag_material              上传材料文件
     * ag_message               留言
     sign = MD5(ag_item + ag_department + ag_masses_type + ag_agent_company +
     gc_province + gc_city + gc_area + gc_street + gc_floor + ag_name + ag_phone + ag_card_id + gc_adress +
     ag_material + ag_message + token );
     */
    public static Callback.Cancelable addGroup(String token, int ag_item, int ag_department, int ag_masses_type, int ag_agent_company,
                                             int gc_province, int gc_city, int gc_area, int gc_street, int gc_floor,
                                             String ag_name, String ag_phone, String ag_card_id, String gc_adress,
                                             String ag_material, String ag_message, MyCallBack myCallBack) {
        // Nine ints are turned into strings in parameter order, then the six text fields, then
        // token as the sixteenth and last input.
        String sign = MD5.toMD5(String.valueOf(ag_item), String.valueOf(ag_department), String.valueOf(ag_masses_type), String.valueOf(ag_agent_company),
                String.valueOf(gc_province), String.valueOf(gc_city), String.valueOf(gc_area), String.valueOf(gc_street), String.valueOf(gc_floor),
                ag_name, ag_phone, ag_card_id, gc_adress, ag_material, ag_message, token);
        String path = "https://api.service-hub.example/agent/addGroup/";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("ag_item", ag_item);
        map.put("ag_department", ag_department);
        map.put("ag_masses_type", ag_masses_type);
        map.put("ag_agent_company", ag_agent_company);
        // The location fields use the gc_ prefix also used by addApply, while the rest of this
        // request's keys use ag_.
        map.put("gc_province", gc_province);
        map.put("gc_city", gc_city);
        map.put("gc_area", gc_area);
        map.put("gc_street", gc_street);
        map.put("gc_floor", gc_floor);
        map.put("ag_name", ag_name);
        map.put("ag_phone", ag_phone);
        map.put("ag_card_id", ag_card_id);
        map.put("gc_adress", gc_adress);
        map.put("ag_material", ag_material);
        map.put("ag_message", ag_message);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 获取业务分类
     * number            查询条数
     * pid               父级id
     sign = MD5(number + pid);
     */
    public static Callback.Cancelable getBusinessCategory(int number, int pid, MyCallBack myCallBack) {
        // number comes before pid. For example, number 10 and pid 3 give toMD5 "10", "3".
        String sign = MD5.toMD5(String.valueOf(number), String.valueOf(pid));
        String path = "https://api.service-hub.example/businesscategory/getList/";
        Map<String, Object> map = new HashMap<>();
        map.put("number", number);
        map.put("pid", pid);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 设置委托对象
     * token                    用户认证
     * sqrxm                    申请人姓名
     * dlrxm                    代理人姓名
     * is_qshdyj
     * is_modify_error
     * is_lqtzs
     * is_lqyyzz
     * qymc
     * wtyxqx
     * wtdlrzs
     * wtdl_zipcode             邮政编码
     * wtdl_phone               联系号码
     * wtdl_cellphone           手机号码
     * wtdl_sfzzm               身份证正面照
     * wtdl_sfzfm               身份证反面照
     * blsx
     sign = MD5(blsx + dlrxm + is_qshdyj + is_modify_error + is_lqtzs + is_lqyyzz
     + qymc + sqrxm + token + wtyxqx + wtdlrzs + wtdl_zipcode + wtdl_phone
     + wtdl_cellphone + wtdl_sfzzm + wtdl_sfzfm );
     */
    public static Callback.Cancelable saveWtdlrzm(String token, String sqrxm, String dlrxm,
                                             int is_qshdyj, int is_modify_error, int is_lqtzs,
                                             int is_lqyyzz, String wtyxqx, String wtdlrzs,
                                             String wtdl_zipcode, String wtdl_phone, String wtdl_cellphone,
                                             String wtdl_sfzzm, String wtdl_sfzfm, String qymc,
                                             String blsx, MyCallBack myCallBack) {
        // This order differs from the parameter order. blsx and qymc come late in the parameter
        // list, but blsx leads the digest and qymc follows the four is_ flags. Each flag is turned
        // into a string, so a flag of 1 joins as "1".
        String sign = MD5.toMD5(blsx, dlrxm, String.valueOf(is_qshdyj), String.valueOf(is_modify_error),
                String.valueOf(is_lqtzs), String.valueOf(is_lqyyzz), qymc, sqrxm,
                token, wtyxqx, wtdlrzs, wtdl_zipcode, wtdl_phone, wtdl_cellphone,
                wtdl_sfzzm, wtdl_sfzfm );
        // This is a query-string route on the same company endpoint as the other save requests.
        // The fields travel in the map, not in the URL.
        String path = "https://api.service-hub.example/company/index.php?s=Regcomp/saveWtdlrzm";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("sqrxm", sqrxm);
        map.put("dlrxm", dlrxm);
        // The four is_ flags are stored as boxed Integers, while the sign used their string forms.
        map.put("is_qshdyj", is_qshdyj);
        map.put("is_modify_error", is_modify_error);
        map.put("is_lqtzs", is_lqtzs);
        map.put("is_lqyyzz", is_lqyyzz);
        map.put("wtyxqx", wtyxqx);
        map.put("wtdlrzs", wtdlrzs);
        map.put("wtdl_zipcode", wtdl_zipcode);
        map.put("wtdl_phone", wtdl_phone);
        map.put("wtdl_cellphone", wtdl_cellphone);
        map.put("wtdl_sfzzm", wtdl_sfzzm);
        map.put("wtdl_sfzfm", wtdl_sfzfm);
        map.put("qymc", qymc);
        map.put("blsx", blsx);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 名称预核准
     * token                    用户认证
     * company_name             拟定企业名称
     * company_name1            拟定企业名称
     * company_name2            拟定企业名称
     * company_name3            拟定企业名称
     * old_company_name         原企业名称
     * boss_name                法定代表人姓名
     * phone                    固定电话
     * jyfw                     经营范围
     * jycs                     经营场所
     * qyzsdz                   企业住所地
     * zczb                     注册资本
     * company_type             企业类型
     * tzr_name                 投资人名字
     * tzrzjh                   投资人证件号码
     * wtdl_sfzzm
     * wtdl_sfzfm
     * fzjglx
     sign = MD5(boss_name + company_name + company_name1 + company_name2 + company_name3 + company_type
     + fzjglx + jyfw + jycs + old_company_name + phone + qyzsdz + token + tzr_name + tzrzjh + wtdl_sfzzm + wtdl_sfzfm + zczb );
     */
    public static Callback.Cancelable saveMcyhz(String token, String company_name, String company_name1,
                                             String company_name2, String company_name3, String old_company_name,
                                             String boss_name, String phone, String jyfw,
                                             String jycs, String qyzsdz, String zczb,
                                             String company_type, String tzr_name, String tzrzjh,
                                             String wtdl_sfzzm, String wtdl_sfzfm, String fzjglx, MyCallBack myCallBack) {
        // All eighteen inputs are already strings, so nothing is converted. The order is
        // alphabetical by field name apart from fzjglx, which sits after company_type. token falls
        // in the middle rather than at the end.
        String sign = MD5.toMD5(boss_name, company_name, company_name1, company_name2, company_name3, company_type,
                fzjglx, jyfw, jycs, old_company_name, phone, qyzsdz, token, tzr_name, tzrzjh,
                wtdl_sfzzm, wtdl_sfzfm, zczb
        );
        // The map below sends every parameter under its own name, for eighteen data fields plus
        // sign.
        String path = "https://api.service-hub.example/company/index.php?s=Regcomp/saveMcyhz";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("company_name", company_name);
        map.put("company_name1", company_name1);
        map.put("company_name2", company_name2);
        map.put("company_name3", company_name3);
        map.put("old_company_name", old_company_name);
        map.put("boss_name", boss_name);
        map.put("phone", phone);
        map.put("jyfw", jyfw);
        map.put("jycs", jycs);
        map.put("qyzsdz", qyzsdz);
        map.put("zczb", zczb);
        map.put("company_type", company_type);
        map.put("tzr_name", tzr_name);
        map.put("tzrzjh", tzrzjh);
        map.put("wtdl_sfzzm", wtdl_sfzzm);
        map.put("wtdl_sfzfm", wtdl_sfzfm);
        map.put("fzjglx", fzjglx);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 登记申请书
     * token                    用户认证
     * jyz_name                 经营者姓名
     * jyz_sex                  经营者性别
     * jyzsfzhm                 经营者身份证号码
     * live_address             现居住地址
     * zipcode                  邮政编码
     * email                    电子邮箱
     * education                教育程度
     * jyfw                     经营范围
     * jycs                     经营场所
     * cyry                     从业人员
     * zch                      注册号
     * tyshxydh                 统一社会信用代码
     * hsfs                     核算方式
     sign = MD5(cyry + cjjycy + company_name + company_name1 + company_name2 + company_type + corporation
     + email + education + fzr_name + function + hsfs + is_dzyyzz + jyz_name + jyzsfzhm + jyfw + jyqx + jycs
     + jyz_sex + live_address + mcyhzwh + nationality + phone + parent_company_name + scjyd + syfs + sqzzfb_num
     + token + tyshxydh + zipcode + zyzk + zcxs + zzmm + zjsr + zch + zczb );
     */
    public static Callback.Cancelable saveDjsqs(String token, String company_name, String company_name1,
                                            String company_name2, String jyz_name, String jyz_sex,
                                            String jyzsfzhm, String live_address, String zipcode,
                                            String phone, String email, String zzmm, String nationality,
                                            String education, String zyzk, int zcxs,
                                            String cjjycy, String jyfw, String jycs,
                                            String cyry, String zjsr, String mcyhzwh,
                                            String zch, String tyshxydh, String scjyd,
                                            String corporation, String function, String zczb,
                                            String company_type, String syfs, String is_dzyyzz,
                                            String jyqx, String sqzzfb_num, String parent_company_name,
                                            String fzr_name, String hsfs, MyCallBack myCallBack) {
        // There are thirty-six inputs, one for every parameter. zcxs is the only int and is turned
        // into a string. The order follows neither the parameter list nor a strict alphabet, so
        // each name must keep its place here for toMD5 to get the same sequence.
        String sign = MD5.toMD5(cyry, cjjycy, company_name, company_name1, company_name2, company_type,
                corporation, email, education, fzr_name, function, hsfs, is_dzyyzz,
                jyz_name, jyzsfzhm, jyfw, jyqx, jycs, jyz_sex, live_address, mcyhzwh,
                nationality, phone, parent_company_name, scjyd, syfs, sqzzfb_num, token,
                tyshxydh, zipcode, zyzk, String.valueOf(zcxs), zzmm, zjsr, zch, zczb);
        String path = "https://api.service-hub.example/company/index.php?s=Regcomp/saveDjsqs";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("company_name", company_name);
        map.put("company_name1", company_name1);
        map.put("company_name2", company_name2);
        map.put("jyz_name", jyz_name);
        map.put("jyz_sex", jyz_sex);
        map.put("jyzsfzhm", jyzsfzhm);
        map.put("live_address", live_address);
        map.put("zipcode", zipcode);
        map.put("phone", phone);
        map.put("email", email);
        map.put("zzmm", zzmm);
        map.put("nationality", nationality);
        map.put("education", education);
        map.put("zyzk", zyzk);
        // zcxs goes in as a boxed Integer, while the sign used String.valueOf of the same value.
        map.put("zcxs", zcxs);
        map.put("cjjycy", cjjycy);
        map.put("jyfw", jyfw);
        map.put("jycs", jycs);
        map.put("cyry", cyry);
        map.put("zjsr", zjsr);
        map.put("mcyhzwh", mcyhzwh);
        map.put("zch", zch);
        map.put("tyshxydh", tyshxydh);
        map.put("scjyd", scjyd);
        map.put("corporation", corporation);
        map.put("function", function);
        map.put("zczb", zczb);
        map.put("company_type", company_type);
        map.put("syfs", syfs);
        map.put("is_dzyyzz", is_dzyyzz);
        map.put("jyqx", jyqx);
        map.put("sqzzfb_num", sqzzfb_num);
        map.put("parent_company_name", parent_company_name);
        map.put("fzr_name", fzr_name);
        map.put("hsfs", hsfs);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 申请人身份信息
     * token                    用户认证
     * sqrsfz                   申请人身份证
     * sygdsfz                  投资人身份证
     * cwfzrsfz                 财务负责人身份证
     * llrsfz                   联络人身份证
     * zjlsfz                   总经理身份证
     * jsrsfz
     * fzrrms
     * fzrsfz                   负责人身份证
     * zgsyyzz
     sign = MD5(cwfzrsfz + fzrsfz + fzrrms + jsrsfz + llrsfz + sqrsfz + sygdsfz + token + zjlsfz + zgsyyzz );
     */
    public static Callback.Cancelable saveSqrsmj(String token, String sqrsfz, String sygdsfz,
                                             String cwfzrsfz, String llrsfz, String zjlsfz,
                                             String jsrsfz, String fzrrms, String fzrsfz,
                                             String zgsyyzz, MyCallBack myCallBack) {
        // The ten string inputs run cwfzrsfz, fzrsfz, fzrrms, jsrsfz, llrsfz, sqrsfz, sygdsfz,
        // token, zjlsfz, zgsyyzz. token sits eighth, not first as in the parameter list.
        String sign = MD5.toMD5(cwfzrsfz, fzrsfz, fzrrms, jsrsfz, llrsfz, sqrsfz,
                sygdsfz, token,  zjlsfz, zgsyyzz);
        String path = "https://api.service-hub.example/company/index.php?s=Regcomp/saveSqrsmj";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("sqrsfz", sqrsfz);
        map.put("sygdsfz", sygdsfz);
        map.put("cwfzrsfz", cwfzrsfz);
        map.put("llrsfz", llrsfz);
        map.put("zjlsfz", zjlsfz);
        map.put("jsrsfz", jsrsfz);
        map.put("fzrrms", fzrrms);
        map.put("fzrsfz", fzrsfz);
        map.put("zgsyyzz", zgsyyzz);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }

    /** 保存是否需要代办
     * token                    用户认证
     * company_type             登记类型
     * agency_tax               是否需要代办税务
     * agency_account           是否需要代办记帐
     * agency_security          是否需要代办保险
     * sfzzm                    身份证正面照
     * sfzfm                    身份证反面照
     sign = MD5(agency_tax + agency_account + agency_security + company_type + sfzzm + sfzfm + token );
     */
    public static Callback.Cancelable saveAgency(String token, int company_type, int agency_tax,
                                             int agency_account, int agency_security, String sfzzm,
                                             String sfzfm, MyCallBack myCallBack) {
        // The inputs run agency_tax, agency_account, agency_security, company_type, then the two
        // photo strings and token, although company_type is the first int parameter. For example,
        // the flags 1, 0, 1 with type 2 give "1", "0", "1", "2".
        String sign = MD5.toMD5(String.valueOf(agency_tax), String.valueOf(agency_account),
                String.valueOf(agency_security), String.valueOf(company_type), sfzzm, sfzfm, token);
        // This URL is the same one submitAgencySelect posts to. This method also sends token and
        // sign along with the six selection fields.
        String path = "https://api.service-hub.example/company/index.php?s=Regcomp/saveAgency";
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("company_type", company_type);
        map.put("agency_tax", agency_tax);
        map.put("agency_account", agency_account);
        map.put("agency_security", agency_security);
        map.put("sfzzm", sfzzm);
        map.put("sfzfm", sfzfm);
        map.put("sign", sign);
        return XUtil.Post(path, map, myCallBack);
    }
}
