#!/usr/bin/env python3
# Builds src/main/res/raw/cities_old_city_res_0000, the SQLite city list that unnamed/CityDatabase
# opens from raw 0x7f0d0000: tables city(name, province, code, fullpinyin, shortpinyin) and
# hotcity(name, code). Pinyin values start with a comma, as CityDatabase's LIKE '%,key%' expects.
import os, sqlite3
OUT = os.path.join(os.path.dirname(__file__), '..', 'src/main/res/raw/cities_old_city_res_0000')
CITIES = [  # name, province, China Weather code, full pinyin, short pinyin
    ('北京', '北京', '101010100', 'beijing', 'bj'), ('海淀', '北京', '101010200', 'haidian', 'hd'),
    ('朝阳', '北京', '101010300', 'chaoyang', 'cy'), ('上海', '上海', '101020100', 'shanghai', 'sh'),
    ('天津', '天津', '101030100', 'tianjin', 'tj'), ('重庆', '重庆', '101040100', 'chongqing', 'cq'),
    ('哈尔滨', '黑龙江', '101050101', 'haerbin', 'heb'), ('长春', '吉林', '101060101', 'changchun', 'cc'),
    ('沈阳', '辽宁', '101070101', 'shenyang', 'sy'), ('大连', '辽宁', '101070201', 'dalian', 'dl'),
    ('呼和浩特', '内蒙古', '101080101', 'huhehaote', 'hhht'), ('石家庄', '河北', '101090101', 'shijiazhuang', 'sjz'),
    ('太原', '山西', '101100101', 'taiyuan', 'ty'), ('西安', '陕西', '101110101', 'xian', 'xa'),
    ('济南', '山东', '101120101', 'jinan', 'jn'), ('青岛', '山东', '101120201', 'qingdao', 'qd'),
    ('乌鲁木齐', '新疆', '101130101', 'wulumuqi', 'wlmq'), ('拉萨', '西藏', '101140101', 'lasa', 'ls'),
    ('西宁', '青海', '101150101', 'xining', 'xn'), ('兰州', '甘肃', '101160101', 'lanzhou', 'lz'),
    ('银川', '宁夏', '101170101', 'yinchuan', 'yc'), ('郑州', '河南', '101180101', 'zhengzhou', 'zz'),
    ('南京', '江苏', '101190101', 'nanjing', 'nj'), ('无锡', '江苏', '101190201', 'wuxi', 'wx'),
    ('苏州', '江苏', '101190401', 'suzhou', 'sz'), ('武汉', '湖北', '101200101', 'wuhan', 'wh'),
    ('杭州', '浙江', '101210101', 'hangzhou', 'hz'), ('宁波', '浙江', '101210401', 'ningbo', 'nb'),
    ('温州', '浙江', '101210701', 'wenzhou', 'wz'), ('合肥', '安徽', '101220101', 'hefei', 'hf'),
    ('福州', '福建', '101230101', 'fuzhou', 'fz'), ('厦门', '福建', '101230201', 'xiamen', 'xm'),
    ('南昌', '江西', '101240101', 'nanchang', 'nc'), ('长沙', '湖南', '101250101', 'changsha', 'cs'),
    ('贵阳', '贵州', '101260101', 'guiyang', 'gy'), ('成都', '四川', '101270101', 'chengdu', 'cd'),
    ('广州', '广东', '101280101', 'guangzhou', 'gz'), ('深圳', '广东', '101280601', 'shenzhen', 'sz'),
    ('珠海', '广东', '101280701', 'zhuhai', 'zh'), ('昆明', '云南', '101290101', 'kunming', 'km'),
    ('南宁', '广西', '101300101', 'nanning', 'nn'), ('桂林', '广西', '101300501', 'guilin', 'gl'),
    ('海口', '海南', '101310101', 'haikou', 'hk'), ('三亚', '海南', '101310201', 'sanya', 'sy'),
    ('香港', '香港', '101320101', 'xianggang', 'xg'), ('澳门', '澳门', '101330101', 'aomen', 'am'),
    ('台北', '台湾', '101340101', 'taibei', 'tb'),
]
HOT = ['北京', '上海', '广州', '深圳', '天津', '重庆', '杭州', '南京', '武汉', '成都', '西安', '沈阳']
if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
db.execute('CREATE TABLE android_metadata (locale TEXT)')
db.execute("INSERT INTO android_metadata VALUES ('zh_CN')")
db.execute('CREATE TABLE city (_id INTEGER PRIMARY KEY, name TEXT, province TEXT, code TEXT, fullpinyin TEXT, shortpinyin TEXT)')
db.execute('CREATE TABLE hotcity (_id INTEGER PRIMARY KEY, name TEXT, code TEXT)')
db.executemany('INSERT INTO city (name, province, code, fullpinyin, shortpinyin) VALUES (?, ?, ?, ?, ?)',
               [(n, p, c, ',' + f, ',' + s) for n, p, c, f, s in CITIES])
codes = {n: c for n, _, c, _, _ in CITIES}
db.executemany('INSERT INTO hotcity (name, code) VALUES (?, ?)', [(n, codes[n]) for n in HOT])
db.commit()
db.execute('VACUUM')
db.close()
