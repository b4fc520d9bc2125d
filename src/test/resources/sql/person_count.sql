select count(*) as total from nortavio_person
