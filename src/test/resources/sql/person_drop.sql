drop table if exists nortavio_person
