create table nortavio_person (
    id int primary key,
    name varchar(64) not null
)
