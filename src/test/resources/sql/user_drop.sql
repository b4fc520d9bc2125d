drop table if exists nortavio_user
