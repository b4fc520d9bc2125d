create table nortavio_user (
    user_name varchar(64) comment '用户名',
    age int(11) comment '年龄',
    birthday datetime comment '生日',
    balance decimal(10,2) comment '余额',
    status enum('on','off') comment '状态'
) comment '用户'
