#!/usr/bin/env python3
"""Stand-in for the event backend, which can't be had here.

Answers the calls that the app makes (get_init, get_show_info, get_schedule, get_team_list,
get_team_by_id, post_vote, get_ads) from data.json beside this file, on 127.0.0.1. It also serves
placeholder.png for every image, /doc/NAME for the documents and /scores for the scores page.
Votes are counted in memory. Usage: python3 stubs/backend.py [PORT] (default 8000); the app then
runs with -Dapi.url=http://127.0.0.1:PORT/api/index.php.
"""
import json
import os
import sys
from html import escape
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
TEAMS = {team['team_id']: team for team in DATA['teams']}
EVENTS = {event['id']: event for event in DATA['events']}


def sorted_events():
    # The first of these, sorted by id as strings, is the event shown before the app picks one.
    return sorted(DATA['events'], key=lambda event: event['id'])


def class_name(class_id):
    for event in DATA['events']:
        for option in event['class_options']:
            if option['id'] == class_id:
                return option['name']
    return class_id


class Handler(BaseHTTPRequestHandler):

    def url(self, path):
        return 'http://%s/%s' % (self.headers.get('Host'), path)

    def do_GET(self):
        parts = urlsplit(self.path)
        query = {key: values[0] for key, values in parse_qs(parts.query).items()}
        if parts.path == '/placeholder.png':
            with open(os.path.join(HERE, 'placeholder.png'), 'rb') as f:
                return self.send(200, f.read(), 'image/png')
        if parts.path.startswith('/doc/') and parts.path[5:] in DATA['documents']:
            return self.send(200, DATA['documents'][parts.path[5:]].encode(), 'text/plain; charset=utf-8')
        if parts.path == '/scores':
            rows = ''.join('<tr><td>%s</td><td>%d</td></tr>' % (escape(t['team_name']), t['votes'])
                           for t in sorted(TEAMS.values(), key=lambda t: -t['votes']))
            return self.send(200, ('<table><tr><th>Team</th><th>Votes</th></tr>%s</table>' % rows).encode(),
                             'text/html; charset=utf-8')
        call = getattr(self, 'call_' + query.get('call', ''), None)
        if call is None:
            return self.answer(404, {'message': 'unknown call'})
        try:
            status, body = call(query)
        except (KeyError, IndexError, ValueError):
            status, body = 400, {'message': 'bad request'}
        self.answer(status, body)

    def call_get_init(self, query):
        events = sorted_events()
        event = EVENTS[query.get('current_event', events[0]['id'])]
        return 200, {'scores': self.url('scores'),
                     'class_options': event['class_options'],
                     'schedule_options': event['schedule_options'],
                     'event_list': [{'id': e['id'], 'date': e['date']} for e in events]}

    def call_get_show_info(self, query):
        info = dict(DATA['show_info'][query['type']])
        for key, value in info.items():
            if key.startswith('pdf_'):
                info[key] = self.url('doc/' + value)
        return 200, info

    def call_get_schedule(self, query):
        teams = sorted(TEAMS.values(), key=lambda t: t['performance_time'])
        return 200, [{'team_id': t['team_id'], 'team_name': t['team_name'],
                      'performance_time': t['performance_time'], 'class': class_name(t['class'])} for t in teams]

    def call_get_team_list(self, query):
        name = query.get('team_name', '').lower()
        return 200, {t['team_id']: {'team_id': t['team_id'], 'team_name': t['team_name'], 'show_title': t['show_title'],
                                    'class': class_name(t['class']), 'location': t['location']}
                     for t in TEAMS.values()
                     if name in t['team_name'].lower()
                     and query.get('class', t['class']) == t['class']
                     and query.get('time', t['time']) == t['time']}

    def call_get_team_by_id(self, query):
        t = TEAMS.get(query['team_id'])
        if t is None:
            return 404, {'message': 'no such team'}
        return 200, {t['team_id']: {'team_name': t['team_name'], 'director': t['director'], 'location': t['location'],
                                    'show_title': t['show_title'], 'class': class_name(t['class']),
                                    'staff': t['staff'], 'images': [self.url(i) for i in t['images']]}}

    def call_post_vote(self, query):
        t = TEAMS.get(query['team_id'])
        if t is None:
            return 404, {'message': 'no such team'}
        t['votes'] += 1
        return 200, {'message': 'Your vote for %s has been counted. Votes so far: %d.' % (t['team_name'], t['votes'])}

    def call_get_ads(self, query):
        return 200, [{'image': self.url(ad['image']), 'link': self.url(ad['link'])} for ad in DATA['ads']]

    def answer(self, status, body):
        self.send(status, json.dumps(body).encode(), 'application/json')

    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8000
    print('backend stand-in on http://127.0.0.1:%d/api/index.php' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
