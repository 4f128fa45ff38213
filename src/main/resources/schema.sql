CREATE TABLE IF NOT EXISTS users (
    uid INT PRIMARY KEY AUTO_INCREMENT,
    username VARCHAR(64) NOT NULL UNIQUE,
    password VARCHAR(64) NOT NULL,
    email VARCHAR(128)
);

CREATE TABLE IF NOT EXISTS items (
    iid INT PRIMARY KEY AUTO_INCREMENT,
    name VARCHAR(128) NOT NULL,
    price VARCHAR(32),
    material VARCHAR(128),
    quantity INT,
    comment VARCHAR(512),
    img VARCHAR(256)
);

CREATE TABLE IF NOT EXISTS shopcar (
    scid INT PRIMARY KEY AUTO_INCREMENT,
    uid INT NOT NULL,
    iid INT NOT NULL,
    UNIQUE (uid, iid)
);

CREATE TABLE IF NOT EXISTS address (
    aid INT PRIMARY KEY AUTO_INCREMENT,
    uid INT NOT NULL,
    name VARCHAR(64),
    tel VARCHAR(32),
    province VARCHAR(64),
    city VARCHAR(64),
    county VARCHAR(64),
    detail VARCHAR(256),
    comment VARCHAR(256)
);

CREATE TABLE IF NOT EXISTS orders (
    oid INT PRIMARY KEY AUTO_INCREMENT,
    uid INT NOT NULL,
    iid INT NOT NULL,
    orderdate DATETIME,
    quantity INT,
    comment VARCHAR(256),
    aid INT,
    FOREIGN KEY (iid) REFERENCES items (iid)
);

CREATE TABLE IF NOT EXISTS itemclass (
    cid INT PRIMARY KEY AUTO_INCREMENT,
    classname VARCHAR(64) NOT NULL,
    comment VARCHAR(256)
);

CREATE TABLE IF NOT EXISTS icsmapping (
    icid INT PRIMARY KEY AUTO_INCREMENT,
    iid INT NOT NULL,
    cid INT NOT NULL,
    UNIQUE (iid, cid)
);

CREATE TABLE IF NOT EXISTS activities (
    aid INT PRIMARY KEY AUTO_INCREMENT,
    title VARCHAR(128),
    date DATETIME,
    editor VARCHAR(64),
    tag1 VARCHAR(64),
    tag2 VARCHAR(64),
    tag3 VARCHAR(64),
    p1 TEXT,
    p2 TEXT,
    p3 TEXT,
    p4 TEXT,
    p5 TEXT,
    img1 VARCHAR(256),
    img2 VARCHAR(256)
);

-- 活动页总是 aid 1
INSERT IGNORE INTO activities (aid) VALUES (1);
