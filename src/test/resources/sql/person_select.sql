select id, name as person_name
from nortavio_person
where id >= ?
order by id
