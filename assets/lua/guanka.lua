-- Read by Mtest.TestLua, which runs this file before it stores its Java function into javaRandom.

-- RegisterFunction adds javaRandom.javaRandom, so the global must already be a table.
javaRandom = {}

-- Returns a whole number from n to m (both included).
function getRandom(n, m)
	return math.random(n, m)
end
